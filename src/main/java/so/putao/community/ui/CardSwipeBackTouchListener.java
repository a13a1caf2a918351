/*
 * Touch handler that lets the user drag the left roll button towards the left. The drag is
 * measured from the ACTION_DOWN x stored in slideStartX and clamped between minus the button width
 * and 0. On release past half the width the button is animated the rest of the way. If the left
 * button is already invisible, any touch instead starts animateRightButton and no drag is tracked.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

 class CardSwipeBackTouchListener implements View.OnTouchListener {
    final CardActivity activity;

    CardSwipeBackTouchListener(final CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This shortcut returns before the event action is even read.
        if (activity.rollLeftButton.getVisibility() == View.INVISIBLE) {
            activity.animateRightButton(300, 0, activity.rollRightButton.getWidth(), true);
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                activity.slideStartX = (int) event.getRawX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int rawX = (int) event.getRawX();
                int diff = rawX - activity.slideStartX;

                // Clamp example: with a 200 px wide button a move of +30 becomes 0 and a move of
                // -250 becomes -200.
                if (diff > 0) {
                    diff = 0;
                } else if (diff < -activity.rollLeftButton.getWidth()) {
                    diff = -activity.rollLeftButton.getWidth();
                }

                activity.slideStartY = diff;
                if (activity.slideStartY != -activity.rollLeftButton.getWidth()) {
                    activity.leftSlideAnim = new TranslateAnimation(activity.slideStartY, diff, 0, 0);
                    activity.leftSlideAnim.setDuration(300);
                    activity.rollLeftButton.startAnimation(activity.leftSlideAnim);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // With a 200 px button the offset must be -100 or less; otherwise no completing
                // animation runs on release.
                if (activity.slideStartY <= -(activity.rollLeftButton.getWidth() / 2)) {
                    int diff = -activity.rollLeftButton.getWidth();
                    activity.animateLeftButton(100, activity.slideStartY, diff, true);
                }
                break;
            }
        }

        // Every event is consumed so the MOVE and UP events of the same gesture keep arriving
        // here.
        return true;
    }
}
