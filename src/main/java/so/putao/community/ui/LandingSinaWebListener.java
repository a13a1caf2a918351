/*
 * Handles the result of Sina Weibo web authorization. On success it starts the activity's
 * saved-SNS login and swaps the content view for the logo, which plays the hide animation. On
 * failure it shows the error text.
 */
package so.putao.community.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;

/**
 * 新浪微博网页授权回调
 */
class LandingSinaWebListener implements ResultCallback {
    final LandingActivity activity;

    LandingSinaWebListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        com.d.a.a.a(this.activity, "8_1_3_SinaWebAuthorizeSucc");
        // This is the same flow as the QQ callback, with a different login type value passed to
        // loginWithSavedSns.
        this.activity.loginWithSavedSns(1);
        // The logo is made visible and the content hidden before the hide animation starts on the
        // logo.
        this.activity.logoView.setVisibility(View.VISIBLE);
        this.activity.contentView.setVisibility(View.GONE);
        this.activity.logoView.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.view_hide));
    }

    @Override
    public void onFailure(String error) {
        com.d.a.a.a(this.activity, "8_1_4_SinaWebAuthorizeFailed");
        Toast.makeText(this.activity, error, Toast.LENGTH_LONG).show();
    }
}
