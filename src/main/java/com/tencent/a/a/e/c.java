/*
 * Callback with two overloads, one for a request object and one for a response object.
 */
package com.tencent.a.a.e;

public interface c {
    void a(com.tencent.a.a.b.a baseReq);

    void a(com.tencent.a.a.b.b baseResp);
}
