// Stand-in for the WeChat OpenSDK's API implementation base (obfuscated com.tencent.a.a.e.a),
// which the SDK's own e.g extends. In place of the WeChat app it answers an auth request itself.
package com.tencent.a.a.e;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Sends requests to "WeChat" and turns WeChat's intents back into responses for a handler.
 * An auth request is answered as WeChat does: the app's {@code <package>.wxapi.WXEntryActivity}
 * is started with the response in its extras.
 */
public abstract class a implements b {
    private static final String TAG = "WeChatStandIn";

    private static int nextErrCode = 0;
    private static String nextCode = null;

    private final Context context;
    private String appId;

    /**
     * checkSignature and version are ignored in this stub, unlike the OpenSDK, which uses
     * checkSignature to verify the WeChat app's signature.
     */
    a(Context context, String appId, boolean checkSignature, int version) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * Chooses how the next auth request is answered (error code, and the login code for 0; null
     * gives a fresh one). Only tests call this; afterwards answers are 0 with a fresh code again.
     */
    public static void setNextResponse(int errCode, String code) {
        nextErrCode = errCode;
        nextCode = code;
    }

    @Override
    public boolean a(String appId) {
        this.appId = appId;
        com.tencent.a.a.f.b.b(TAG, "register, appId = " + appId);
        return true;
    }

    @Override
    public boolean a(com.tencent.a.a.b.a request) {
        com.tencent.a.a.f.b.b(TAG, "send, appId = " + appId + ", type = " + request.getType());
        if (request.getType() != 1) {
            return false;
        }
        com.tencent.a.a.d.c.b resp = new com.tencent.a.a.d.c.b();
        resp.a = nextErrCode;
        if (nextErrCode == 0) {
            resp.e = nextCode != null ? nextCode : UUID.randomUUID().toString().replace("-", "");
        }
        nextErrCode = 0;
        nextCode = null;

        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String pkg = context.getPackageName();
        Intent intent = new Intent()
                .setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                .putExtras(extras)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        return true;
    }

    /**
     * Hands the response an intent carries to the handler; false when it carries none.
     */
    @Override
    public boolean a(Intent intent, c handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (com.tencent.a.a.b.b.typeOf(extras) != 1) {
            com.tencent.a.a.f.b.c(TAG, "no response in intent");
            return false;
        }
        com.tencent.a.a.d.c.b resp = new com.tencent.a.a.d.c.b();
        resp.fromBundle(extras);
        handler.a(resp);
        return true;
    }
}
