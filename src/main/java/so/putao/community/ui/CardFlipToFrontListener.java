/*
 * Animation listener for the flip to the card's front side: when the animation ends it shows the
 * right roll button, hides the left one and, if requested, moves the pager to page 0.
 */
package so.putao.community.ui;

import android.view.View;
import android.view.animation.Animation;

 class CardFlipToFrontListener implements android.view.animation.Animation.AnimationListener {
    final CardActivity activity;
    final boolean switchPage;

    CardFlipToFrontListener(final CardActivity activity, boolean switchPage) {
        this.activity = activity;
        this.switchPage = switchPage;
    }

    /**
     * Visibility is only swapped at the end, so both buttons keep their old state while the
     * animation runs.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        activity.rollRightButton.setVisibility(View.VISIBLE);
        activity.rollLeftButton.setVisibility(View.INVISIBLE);
        if (switchPage) {
            activity.viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
