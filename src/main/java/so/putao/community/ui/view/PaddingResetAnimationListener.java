/*
 * When the load-up animation ends, it resets the list's state, removes all padding from the
 * loading layout and stops the loading image's animation.
 */
package so.putao.community.ui.view;

import android.view.animation.Animation;

class PaddingResetAnimationListener implements Animation.AnimationListener {
    final StatusTabView owner;

    PaddingResetAnimationListener(StatusTabView statustabview) {
        owner = statustabview;
    }

    /**
     * The reset waits for the end, so the loading layout keeps its padding while the animation
     * plays.
     */
    public void onAnimationEnd(Animation animation) {
        owner.listView.resetState();
        owner.loadingLayout.setPadding(0, 0, 0, 0);
        owner.loadingImage.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
