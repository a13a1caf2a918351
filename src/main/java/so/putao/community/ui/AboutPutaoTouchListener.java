/*
 * Lets the user drag the welcome list upward while the guide is shown, by turning the vertical
 * distance moved since touch-down into a top padding on the list. On release, a long enough drag
 * hides the guide layout; a shorter one snaps the padding back to zero. All state is kept in
 * fields of the activity: the touch-down coordinate, the latest offset, the scroll position and
 * the screen height. The activity must set isGuideShown, screenHeight and scrollPosition before
 * touches arrive.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸滑动监听器：向上拖动列表，超过三分之一高度时隐藏布局
 */
class AboutPutaoTouchListener implements View.OnTouchListener {
    final AboutPutaoActivity activity;

    AboutPutaoTouchListener(AboutPutaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false when the guide is not shown lets the view handle the touch in its normal
        // way.
        if (!this.activity.isGuideShown) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.touchDownX = event.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
                // A positive offset means the finger ended below where it went down, so a downward
                // drag is left unhandled.
                if (this.activity.touchLastY > 0.0F) {
                    return false;
                }
                // Example: with screenHeight 1800 the integer threshold is 600. A drag of -700
                // hides the guide and sets the padding to -700 - scrollPosition - 1800, while a
                // drag of -500 resets it to 0.
                if (Math.abs(this.activity.touchLastY) > this.activity.screenHeight / 3) {
                    this.activity.welcomeList.setPadding(0, (int) this.activity.touchLastY - this.activity.scrollPosition
                            - this.activity.screenHeight, 0, 0);
                    this.activity.guiLayout.setVisibility(View.GONE);
                } else {
                    this.activity.welcomeList.setPadding(0, 0, 0, 0);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                this.activity.touchDownY = event.getRawY();
                this.activity.touchLastY = (this.activity.touchDownY - this.activity.touchDownX);
                if (this.activity.touchLastY > 0.0F) {
                    return false;
                }
                int p = (int) this.activity.touchLastY - this.activity.scrollPosition;
                this.activity.welcomeList.setPadding(0, p, 0, 0);
                return true;
            default:
                return true;
        }
    }
}
