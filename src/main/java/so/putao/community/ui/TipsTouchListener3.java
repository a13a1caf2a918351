/*
 * Shows the tips view while a finger is down on the index view of SingleSnsToFriendActivity and
 * hides it on up or cancel.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;

import so.putao.community.R;

class TipsTouchListener3 implements View.OnTouchListener{
    final SingleSnsToFriendActivity activity;

    TipsTouchListener3(SingleSnsToFriendActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The action is compared unmasked, so only single-finger down, up and cancel match.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                activity.findViewById(R.id.tips).setVisibility(View.VISIBLE);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.findViewById(R.id.tips).setVisibility(View.GONE);
                break;
        }
        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
