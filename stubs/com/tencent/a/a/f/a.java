// Stand-in for the WeChat OpenSDK's log delegate (obfuscated com.tencent.a.a.f.a).
package com.tencent.a.a.f;

/**
 * Receives the SDK's log lines: a debug, b info, c warn, d error.
 */
public interface a {
    void a(String tag, String msg);

    void b(String tag, String msg);

    void c(String tag, String msg);

    void d(String tag, String msg);
}
