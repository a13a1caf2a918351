/*
 * Toggles the tips view with the touch: ACTION_DOWN (0) makes it visible, and ACTION_UP (1) or
 * ACTION_CANCEL (3) reach the hide step below the switch. ACTION_MOVE (2) and anything else leave
 * it as is. Each branch returns false, so the listener never consumes the event.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;

import so.putao.community.R;

class TipsTouchListener2
    implements android.view.View.OnTouchListener
{
    final AddAttentionDataActivity activity;

    TipsTouchListener2(AddAttentionDataActivity addattentiondataactivity)
    {
        activity = addattentiondataactivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
label0:
        switch (motionevent.getAction())
        {
        case 2: // '\002'
        default:
            return false;

        case 0: // '\0'
            activity.findViewById(R.id.tips).setVisibility(View.VISIBLE);
            return false;

        case 1: // '\001'
        case 3: // '\003'
            break label0;
        }
        activity.findViewById(R.id.tips).setVisibility(View.GONE);
        return false;
    }
}
