/*
 * Shows the floating letter tip while a finger is on the index bar and hides it on release or
 * cancel.
 */
package so.putao.community.ui.view;

import android.view.MotionEvent;
import android.view.View;

import so.putao.community.R;

class SideBarTouchListener implements View.OnTouchListener {
    final FriendsView friendsView;

    SideBarTouchListener(FriendsView friendsview) {
        this.friendsView = friendsview;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                friendsView.findView(R.id.tips).setVisibility(View.VISIBLE);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                friendsView.findView(R.id.tips).setVisibility(View.GONE);
                break;

            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the index bar's own touch handling still
        // runs.
        return false;
    }
}
