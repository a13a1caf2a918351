/*
 * Receives the outcome of authorizing SNS type 1 for AccountSetting through the com.e.a.a.g
 * callbacks. The Bundle callback builds an AccessToken from access_token and uid, and stops with a
 * toast if the token is null or empty. Otherwise it posts a BindingSnsExRequestData for type 1
 * with an activity dialog, and BindSnsResponseCallback2 handles the reply. The no-argument
 * callback and the k and l callbacks only show toasts.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.obvezo.core.net.AccessToken;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.BindingSnsExRequestData;

class SinaAuthListener2 implements com.e.a.a.g {
    final AccountSetting setting;

    SinaAuthListener2(final AccountSetting that) {
        setting = that;
    }

    @Override
    public void a() {
        Toast.makeText(setting.getApplicationContext(),
                "Auth cancel", Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(final Bundle values) {
        try {
            // Bundle.getString returns null for a missing key, so a response without access_token
            // fails the empty check below.
            final String token = values.getString("access_token");
            values.getString("expires_in");
            final String openId = values.getString("uid");

            final AccessToken accessToken = new AccessToken(
                    token, openId);

            if (null == accessToken.accessToken
                    || "".equals(accessToken.accessToken)) {
                Toast.makeText(
                        setting.getApplicationContext(),
                        "绑定失败",
                        Toast.LENGTH_LONG).show();
                return;
            }

            final BindingSnsExRequestData bsereq = new BindingSnsExRequestData(
                    accessToken, 1);
            CommunityHelper.postWithActivityDialog(setting, null,
                    bsereq.getData(),
                    new BindSnsResponseCallback2(this, bsereq));
        } catch (final Exception e) {
            // Any exception while reading the bundle or posting the request ends here with a
            // generic authorization-failed toast.
            Toast.makeText(setting, "授权失败",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void a(final com.e.a.a.k e) {
        Toast.makeText(setting.getApplicationContext(),
                "Auth error : " + e.getMessage(), Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void a(final com.e.a.a.l e) {
        Toast.makeText(setting.getApplicationContext(),
                "Auth exception : " + e.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
