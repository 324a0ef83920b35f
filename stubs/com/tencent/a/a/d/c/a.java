// Stand-in for the WeChat OpenSDK's auth request (obfuscated com.tencent.a.a.d.c.a).
package com.tencent.a.a.d.c;

/**
 * Asks WeChat to authorise the app; WeChat answers with a {@link b} carrying a login code.
 */
public class a extends com.tencent.a.a.b.a {

    /**
     * This request carries no scope or state, unlike the SDK's auth request.
     */
    @Override
    public int getType() {
        return 1;
    }
}
