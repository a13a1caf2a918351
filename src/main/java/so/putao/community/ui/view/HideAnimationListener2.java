/*
 * Animation listener that hides SettingView's image once an animation finishes; start and repeat
 * events are ignored.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener2 implements Animation.AnimationListener {
    final SettingView settingView;

    HideAnimationListener2(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Hiding waits for the end callback so the animation plays out fully before the image
     * disappears.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE hides the image but keeps its layout space, unlike GONE.
        this.settingView.image.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
