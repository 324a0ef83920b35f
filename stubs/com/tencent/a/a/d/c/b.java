// Stand-in for the WeChat OpenSDK's auth response (obfuscated com.tencent.a.a.d.c.b).
package com.tencent.a.a.d.c;

import android.os.Bundle;

/**
 * WeChat's answer to an auth request.
 */
public class b extends com.tencent.a.a.b.b {
    private static final String KEY_CODE = "wx_code";

    /** The login code, set when the user allowed the login. */
    public String e;

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString(KEY_CODE, e);
    }

    @Override
    public void fromBundle(Bundle bundle) {
        // Restores only the code, unlike the SDK, which also restores state.
        super.fromBundle(bundle);
        e = bundle.getString(KEY_CODE);
    }
}
