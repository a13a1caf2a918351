/*
 * Takes the user from the login screen back to the landing screen with its intro enabled, then
 * finishes the login screen.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

/**
 * 返回引导页点击监听器
 */
class LoginLandingClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginLandingClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The back button is disabled first, so a second tap cannot start another landing screen
        // before this one finishes.
        this.activity.backButton.setEnabled(false);
        LandingActivity.skipIntro = false;
        Intent intent = new Intent(this.activity, LandingActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
