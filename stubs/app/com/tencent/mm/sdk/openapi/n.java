// Stand-in for the WeChat SDK's API factory.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class n {
    /** The API object for appId. */
    public static e a(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored in this stub, unlike the WeChat SDK, which then checks the
        // WeChat app's signature.
        return new e(context, appId);
    }
}
