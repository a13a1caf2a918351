// Stand-in for the WeChat SDK's base response.
package com.tencent.mm.sdk.openapi;

public class b {
    /** Error code: 0 sent, -2 cancelled, -4 denied. */
    public int a;
}
