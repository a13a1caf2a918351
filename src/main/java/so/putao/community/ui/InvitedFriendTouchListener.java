/*
 * Shows the tips view while a finger is down on the index bar, and hides it on release or cancel.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;

import so.putao.community.R;

/**
 * 字母索引栏触摸监听器：按下时显示提示，抬起或取消时隐藏
 */
class InvitedFriendTouchListener implements View.OnTouchListener {
    final InvitedFriendActivity activity;

    InvitedFriendTouchListener(InvitedFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.findViewById(R.id.tips).setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.activity.findViewById(R.id.tips).setVisibility(View.GONE);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own onTouchEvent still runs
        // for every action.
        return false;
    }
}
