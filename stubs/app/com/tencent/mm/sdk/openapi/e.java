// Stand-in for the WeChat SDK's API object: it looks for the WeChat app on the device and sends
// only when it is installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class e {
    static final String WECHAT = "com.tencent.mm";

    final Context context;
    String appId;

    e(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Whether the WeChat app is installed. */
    public boolean a() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    /** Registers appId; false without WeChat. */
    public boolean a(String appId) {
        this.appId = appId;
        return a();
    }

    /** Hands the message to WeChat; false without it. */
    public boolean a(j request) {
        if (!a()) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("_wxapi_appid", appId);
        intent.putExtra("_wxapi_transaction", request.a_3);
        intent.putExtra("_wxapi_scene", request.c);
        intent.putExtra("_wxapi_title", request.b.title);
        intent.putExtra("_wxapi_description", request.b.description);
        context.startActivity(intent);
        return true;
    }

    /** Passes WeChat's answer in intent to handler; false when the intent carries none. */
    public boolean a(Intent intent, f handler) {
        // Only answers reach the handler in this stub; handler.a(a) is never called. The WeChat
        // SDK's handleIntent also passes on requests that come from WeChat.
        if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
            return false;
        }
        b response = new b();
        response.a = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
        handler.a(response);
        return true;
    }
}
