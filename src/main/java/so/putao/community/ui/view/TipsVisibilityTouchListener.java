/*
 * Touch listener that makes the owner's tips view visible on ACTION_DOWN and gone on ACTION_UP or
 * ACTION_CANCEL, and ignores moves. It returns false, so the event is not consumed and still
 * reaches the view's own touch handling.
 */
package so.putao.community.ui.view;

import android.view.MotionEvent;
import android.view.View;

import so.putao.community.R;

class TipsVisibilityTouchListener implements View.OnTouchListener {

    final RelatedNotifyView owner;

    TipsVisibilityTouchListener(RelatedNotifyView ownerArg) {this.owner = ownerArg;}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.findView(R.id.tips).setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                owner.findView(R.id.tips).setVisibility(View.GONE);
                break;
        }
        return false;
    }
}
