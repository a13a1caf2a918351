// Stand-in for the WeChat SDK's send-message request.
package com.tencent.mm.sdk.openapi;

public class j extends a {
    /** Transaction id. */
    public String a_3;
    public WXMediaMessage b;
    /** Scene: 1 = timeline. */
    public int c;
}
