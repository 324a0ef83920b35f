// Stand-in for the WeChat OpenSDK's response base (obfuscated com.tencent.a.a.b.b).
package com.tencent.a.a.b;

import android.os.Bundle;

/**
 * A response WeChat hands back in the entry activity's intent.
 */
public abstract class b {
    private static final String KEY_TYPE = "wx_type";
    private static final String KEY_ERR_CODE = "wx_err_code";
    private static final String KEY_ERR_STR = "wx_err_str";

    /** Error code: 0 ok, -1 common, -2 user cancel, -3 sent failed, -4 auth denied, -5 unsupported, -6 banned. */
    public int a;
    /** Error text. */
    public String b_3;

    public abstract int getType();

    /**
     * Writes this response into the extras of the intent WeChat sends back.
     */
    public void toBundle(Bundle bundle) {
        bundle.putInt(KEY_TYPE, getType());
        bundle.putInt(KEY_ERR_CODE, a);
        bundle.putString(KEY_ERR_STR, b_3);
    }

    /**
     * Reads only the error code and text, unlike the SDK's BaseResp, which also restores the
     * transaction and openId.
     */
    public void fromBundle(Bundle bundle) {
        a = bundle.getInt(KEY_ERR_CODE);
        b_3 = bundle.getString(KEY_ERR_STR);
    }

    /**
     * The command type carried by an intent's extras, 0 when the intent holds no response.
     */
    public static int typeOf(Bundle bundle) {
        return bundle == null ? 0 : bundle.getInt(KEY_TYPE, 0);
    }
}
