// Stand-in for the WeChat OpenSDK's API factory (obfuscated, in com.tencent.a.a.e): the only way
// to create the package-private e.g from outside the package.
package com.tencent.a.a.e;

import android.content.Context;

public class d {
    private static final int SDK_VERSION = 0x27000D00;

    public static b a(Context context, String appId, boolean checkSignature) {
        return new g(context, appId, checkSignature, SDK_VERSION);
    }
}
