// Stand-in for the WeChat SDK's event handler.
package com.tencent.mm.sdk.openapi;

public interface f {
    /** A request from WeChat. */
    void a(a request);

    /** WeChat's answer to a sent request. */
    void a(b response);
}
