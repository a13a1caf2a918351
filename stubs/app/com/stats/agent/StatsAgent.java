// Stand-in for the analytics SDK under another name: hands each call on to the no-op agent com.d.a.a.
package com.stats.agent;

import android.content.Context;

public class StatsAgent {
    public static void onResume(Context context) {
        com.d.a.a.b(context);
    }

    public static void onPause(Context context) {
        com.d.a.a.a(context);
    }

    public static void onEvent(Context context, String event) {
        com.d.a.a.a(context, event);
    }

    public static void onEventBegin(Context context, String event) {
        com.d.a.a.b(context, event);
    }
}
