/*
 * Reacts to QQ authorization. On success it starts the activity's saved-SNS login with type 2,
 * shows the logo view, hides the content view and plays the hide animation on the logo. On failure
 * it only shows the error text.
 */
package so.putao.community.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;

/** QQ授权回调监听器 */
class LandingQqLoginListener implements ResultCallback {
    final LandingActivity activity;

    LandingQqLoginListener(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        com.d.a.a.a(this.activity, "5_1_2_QQLoginEven");
        // Type 2 is the value this path passes; the Sina web path passes 1.
        this.activity.loginWithSavedSns(2);
        this.activity.logoView.setVisibility(View.VISIBLE);
        this.activity.contentView.setVisibility(View.GONE);
        this.activity.logoView.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.view_hide));
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(this.activity, error, Toast.LENGTH_LONG).show();
    }
}
