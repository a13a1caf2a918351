// Stand-in for the analytics SDK under another name: hands each call on to the no-op agent com.d.a.a.
package com.analytics.agent;

import android.content.Context;

public class AnalyticsHelper {
    public static void onEvent(Context context, String event) {
        com.d.a.a.a(context, event);
    }
}
