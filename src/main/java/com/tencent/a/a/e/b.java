/*
 * Declares three boolean operations: handling an intent with a c handler, taking a request object,
 * and taking an app id string.
 */
package com.tencent.a.a.e;

import android.content.Intent;

public interface b {

    boolean a(Intent intent, c eventHandler);

    boolean a(com.tencent.a.a.b.a request);

    boolean a(String appId);

}
