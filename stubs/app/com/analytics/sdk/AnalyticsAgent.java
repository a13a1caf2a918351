// Stand-in for the analytics SDK under another name: hands each call on to the no-op agent com.d.a.a.
package com.analytics.sdk;

import android.content.Context;

public class AnalyticsAgent {
    public static void init(Context context) {
        com.d.a.a.c(context);
    }

    public static void onAppStart(Context context) {
        com.d.a.a.c(context);
    }

    public static void onEvent(Context context, String event) {
        com.d.a.a.a(context, event);
    }

    public static void onPause(Context context) {
        com.d.a.a.a(context);
    }

    public static void onResume(Context context) {
        com.d.a.a.b(context);
    }
}
