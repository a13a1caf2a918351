// Stand-in for the event-analytics SDK's agent: records nothing and sends nothing.
package com.d.a;

import android.content.Context;

public class a {
    /** Page or activity paused. */
    public static void a(Context context) {
    }

    /** One named event. */
    public static void a(Context context, String event) {
    }

    /** Page or activity resumed. */
    public static void b(Context context) {
    }

    /** A timed event begins. */
    public static void b(Context context, String event) {
    }

    /** Session start and error reporting. */
    public static void c(Context context) {
    }

    /** A timed event ends. */
    public static void c(Context context, String event) {
    }
}
