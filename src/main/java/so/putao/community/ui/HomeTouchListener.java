/*
 * Drag handler for the first-run welcome list, active only while welcomeShown is true. It records
 * the press position and pads the list upward as the finger moves up. On release it either
 * dismisses the guide and starts GuideShareTask, or snaps the padding back to zero.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 首次启动拖拽监听器
 */
class HomeTouchListener implements View.OnTouchListener {
    final HomeActivity activity;

    HomeTouchListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (activity.welcomeShown) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The press position is taken from the raw Y coordinate and kept in
                    // touchStartX; MOVE measures against it.
                    activity.touchStartX = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    activity.touchStartY = motionEvent.getRawY();
                    activity.touchStartOffset = activity.touchStartY - activity.touchStartX;
                    // A positive offset means a downward drag, which returns false so the list
                    // handles it normally.
                    if (activity.touchStartOffset > 0) {
                        return false;
                    } else {
                        // For example, an offset of -100 and a screenWidth of 2400 give a top
                        // padding of -2500, which moves the list up with the finger.
                        int bound = (int) activity.touchStartOffset - activity.screenWidth;
                        activity.welcomeList.setPadding(0, bound, 0, 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (activity.touchStartOffset > 0) {
                        return false;
                    }
                    // A drag longer than a third of windowHeight dismisses the guide. For example,
                    // a window 1200 high needs more than 400 pixels of upward drag.
                    if (Math.abs(activity.touchStartOffset) > activity.windowHeight / 3) {
                        activity.welcomeList.setPadding(0, (int) activity.touchStartOffset - activity.screenWidth - activity.windowHeight, 0, 0);
                        activity.mainGuiLayout.setVisibility(View.GONE);
                        activity.welcomeAdapter.startGuideShareTask();
                    } else {
                        activity.welcomeList.setPadding(0, 0, 0, 0);
                    }
                    break;
            }
            // Returning true consumes the event, so the list does not scroll on its own while the
            // guide is being dragged.
            return true;
        }
        return false;
    }
}
