/*
 * Animation listener that shows SettingView's image when an animation starts and, when it ends,
 * sets a ReplayAnimationClickListener on the image, so a tap replays the stored animation.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class ToggleAnimationListener implements Animation.AnimationListener {
    /**
     * This stored animation is the one replayed; the callback parameters of the same name shadow
     * it.
     */
    final Animation animation;
    final SettingView settingView;

    ToggleAnimationListener(SettingView settingView, Animation animation) {
        this.settingView = settingView;
        this.animation = animation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.settingView.image.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each end installs a new listener that replaces the previous one, so the image keeps a
        // single replay handler.
        this.settingView.image.setOnClickListener(new ReplayAnimationClickListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
