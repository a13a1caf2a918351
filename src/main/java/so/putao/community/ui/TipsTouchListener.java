/*
 * Shows the tips view while the touched view is pressed and hides it when the touch ends.
 * ACTION_DOWN (0) shows it, while ACTION_UP (1) and ACTION_CANCEL (3) break out to hide it.
 * ACTION_MOVE (2) and other actions change nothing. Every path returns false, so the touch is not
 * consumed here.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;

import so.putao.community.R;

class TipsTouchListener
    implements android.view.View.OnTouchListener
{
    final AddAttentionDataActivity activity;

    TipsTouchListener(AddAttentionDataActivity addattentiondataactivity)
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
