/*
 * Touch handler that lets the user drag the right roll button towards the right. The drag is
 * measured from the ACTION_DOWN x stored in slideEndX and clamped between 0 and the button width.
 * On release past half the width the button is animated the rest of the way in 100 ms. If the
 * right button is already invisible, any touch instead starts animateLeftButton and no drag is
 * tracked.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

 class CardSwipeTouchListener implements View.OnTouchListener {
    final CardActivity activity;

    CardSwipeTouchListener(final CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This shortcut returns before the event action is even read.
        if (activity.rollRightButton.getVisibility() == View.INVISIBLE) {
            activity.animateLeftButton(300, 0, -activity.rollLeftButton.getWidth(), true);
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                activity.slideEndX = (int) event.getRawX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int rawX = (int) event.getRawX();
                int diff = rawX - activity.slideEndX;

                // Clamp example: with a 200 px wide button a move of -30 becomes 0 and a move of
                // +250 becomes 200.
                if (diff < 0) {
                    diff = 0;
                } else if (diff > activity.rollRightButton.getWidth()) {
                    diff = activity.rollRightButton.getWidth();
                }

                activity.slideEndY = diff;
                if (activity.slideEndY <= activity.rollRightButton.getWidth()) {
                    activity.rightSlideAnim = new TranslateAnimation(activity.slideEndY, diff, 0, 0);
                    activity.rightSlideAnim.setDuration(100);
                    activity.rollRightButton.startAnimation(activity.rightSlideAnim);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // With a 200 px button the offset must reach 100 or more; otherwise no completing
                // animation runs on release.
                if (activity.slideEndY >= activity.rollRightButton.getWidth() / 2) {
                    int diff = activity.rollRightButton.getWidth();
                    activity.animateRightButton(100, activity.slideEndY, diff, true);
                }
                break;
            }
        }

        // Every event is consumed so the MOVE and UP events of the same gesture keep arriving
        // here.
        return true;
    }
}
