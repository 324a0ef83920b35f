// Stand-in for the WeChat OpenSDK's request base (obfuscated com.tencent.a.a.b.a).
package com.tencent.a.a.b;

/**
 * A request sent to WeChat through the API's send call.
 */
public abstract class a {

    /**
     * The command type: 1 is an auth request.
     */
    public abstract int getType();
}
