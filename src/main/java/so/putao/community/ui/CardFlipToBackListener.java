/*
 * Animation listener for the flip to the card's back side: when the animation ends it hides the
 * right roll button, shows the left one and, if requested, moves the pager to page 1.
 */
package so.putao.community.ui;

import android.view.View;
import android.view.animation.Animation;

 class CardFlipToBackListener implements android.view.animation.Animation.AnimationListener {
    final CardActivity activity;
    final boolean switchPage;

    CardFlipToBackListener(final CardActivity activity, boolean switchPage) {
        this.activity = activity;
        this.switchPage = switchPage;
    }

    /**
     * Visibility is only swapped at the end, so both buttons keep their old state while the
     * animation runs.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.rollRightButton.setVisibility(View.INVISIBLE);
        activity.rollLeftButton.setVisibility(View.VISIBLE);
        if (switchPage) {
            activity.viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
