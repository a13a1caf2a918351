/*
 * Implements the com.e.a.a.g callbacks for a Sina sign-in started from BindActivity. The Bundle
 * variant reads access_token and uid, wraps them in an AccessToken and, when the token is
 * non-empty, posts a bind request with channel id 1. SinaBindCallback2 handles the reply to that
 * request. The other variants only show toasts.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.BindingSnsExRequestData;
import com.obvezo.core.net.AccessToken;

class SinaAuthListener implements com.e.a.a.g {

    final BindActivity activity;

    SinaAuthListener(BindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Toast.makeText(activity.getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void a(Bundle values) {
        // 从 Bundle 中解析 Token
        com.d.a.a.a(activity, "8_1_5_AccountSettingSinaSSOSucc");
        // Any exception while reading the bundle or building the request becomes the
        // "authorization failed" toast instead of propagating.
        try {
            String token = values.getString("access_token");
            values.getString("expires_in");
            String uid = values.getString("uid");
            final AccessToken accessToken = new AccessToken(token, uid);
            // A missing or empty token shows "bind failed" and sends no request.
            if (accessToken.accessToken != null && !"".equals(accessToken.accessToken)) {
                final BindingSnsExRequestData data = new BindingSnsExRequestData(accessToken, 1);
                // The listener itself is passed in, and SinaBindCallback2 reaches BindActivity
                // through its activity field.
                CommunityHelper.postWithActivityDialog(activity, null, data.getData(), new SinaBindCallback2(this, data));
            } else {
                com.d.a.a.a(activity, "8_1_6_AccountSettingSSOFailed");
                Toast.makeText(activity.getApplicationContext(), "绑定失败", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            com.d.a.a.a(activity, "8_1_6_AccountSettingSSOFailed");
            Toast.makeText(activity, "授权失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void a(com.e.a.a.k e) {
        com.d.a.a.a(activity, "8_1_6_AccountSettingSSOFailed");
        Toast.makeText(activity.getApplicationContext(),
                "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(com.e.a.a.l e) {
        Toast.makeText(activity.getApplicationContext(),
                "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
