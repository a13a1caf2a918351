// Stand-in for the Sina Weibo SSO SDK's SSO handler: asks the installed Weibo app to authorize and
// reports its answer; with the Weibo app absent it reports an error.
package com.e.a.a.b;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.e.a.a.e;
import com.e.a.a.g;
import com.e.a.a.k;

public class a {
    static final int REQUEST_CODE = 32973;

    final Activity activity;
    final e auth;
    g listener;

    public a(Activity activity, e auth) {
        this.activity = activity;
        this.auth = auth;
    }

    /** Starts the Weibo app's SSO screen for a result. */
    public void a(g listener) {
        this.listener = listener;
        Intent intent = new Intent();
        intent.setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity");
        intent.putExtra("appKey", auth.appKey);
        intent.putExtra("redirectUri", auth.redirectUrl);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            listener.a(new k("Weibo app absent"));
        }
    }

    /** Takes the Weibo app's answer: its extras on RESULT_OK, else a cancel. */
    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            listener.a(data.getExtras());
        } else {
            listener.a();
        }
    }
}
