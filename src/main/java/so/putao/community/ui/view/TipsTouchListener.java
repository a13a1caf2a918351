/*
 * Touch listener that shows the owner's tips view while a finger is down and hides it on release
 * or cancel. It returns false, so the touched view still handles the event itself.
 */
package so.putao.community.ui.view;

import android.view.MotionEvent;
import android.view.View;

import so.putao.community.R;

class TipsTouchListener implements View.OnTouchListener {

    final RelatedNotifyView owner;

    TipsTouchListener(RelatedNotifyView ownerArg) {this.owner = ownerArg;}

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
