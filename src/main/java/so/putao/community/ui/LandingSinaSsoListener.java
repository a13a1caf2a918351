/*
 * Receives Sina Weibo SSO results through four callbacks. The callback that takes a Bundle reads
 * access_token and uid, builds an SNS login request of type 1, and posts it with a dialog. The
 * reply to that post goes to LandingSnsSsoListener. The other three callbacks each show a toast
 * with their own text.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.SnsLoginRequestData;

/**
 * 新浪微博SSO授权回调
 */
class LandingSinaSsoListener implements com.e.a.a.g {
    final LandingActivity activity;

    LandingSinaSsoListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle values) {
        com.d.a.a.a(this.activity, "8_1_1_SinaSSOAuthorizeSucc");
        // Any exception while reading the bundle or building and posting the request ends in the
        // same failure toast.
        try {
            String token = values.getString("access_token");
            String expires = values.getString("expires_in");
            String uid = values.getString("uid");
            // The arguments go in the order uid, type 1, token.
            SnsLoginRequestData request = new SnsLoginRequestData(uid, 1, token);
            // The SSO listener gets this object as its parent and reaches the landing activity
            // through it.
            CommunityHelper.postWithActivityDialog(this.activity, null, request.getData(), new LandingSnsSsoListener(this, request));
        } catch (Exception ex) {
            com.d.a.a.a(this.activity, "8_1_2_SinaSSOAuthorizeFailed");
            Toast.makeText(this.activity, "授权失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void a() {
        Toast.makeText(this.activity.getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(com.e.a.a.k error) {
        com.d.a.a.a(this.activity, "8_1_2_SinaSSOAuthorizeFailed");
        // The error's message is appended to the toast text, and the same holds for the exception
        // callback below.
        Toast.makeText(this.activity.getApplicationContext(), "Auth error : " + error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(com.e.a.a.l error) {
        Toast.makeText(this.activity.getApplicationContext(), "Auth exception : " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
