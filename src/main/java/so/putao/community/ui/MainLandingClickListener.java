/*
 * Takes the user from the main screen back to the landing screen with its intro enabled and
 * finishes the main screen. skipIntro is static and is set before the landing screen starts.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

/**
 * 返回引导页点击监听器
 */
class MainLandingClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainLandingClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, LandingActivity.class);
        LandingActivity.skipIntro = false;
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
