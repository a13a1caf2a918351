/*
 * Click handler that makes SettingView's image visible and plays the animation given at
 * construction; the same Animation object is restarted on every click.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationClickListener implements View.OnClickListener {
    final Animation animation;
    final SettingView settingView;

    ShowAnimationClickListener(SettingView settingView, Animation animation) {
        this.settingView = settingView;
        this.animation = animation;
    }

    @Override
    public void onClick(View v) {
        // VISIBLE is set before starting, so the animation is actually seen.
        this.settingView.image.setVisibility(View.VISIBLE);
        this.settingView.image.startAnimation(this.animation);
    }
}
