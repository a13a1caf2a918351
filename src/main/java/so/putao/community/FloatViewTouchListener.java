/*
 * Drag handler for a floating view: every event stores raw screen coordinates on the receiver,
 * with Y reduced by 25, a down event records the touch offset inside the view, and move and up
 * events ask the receiver to reposition it.
 */
package so.putao.community;

import android.view.MotionEvent;
import android.view.View;

class FloatViewTouchListener implements View.OnTouchListener {
    final PhoneBootReceiver receiver;
    FloatViewTouchListener(PhoneBootReceiver phoneBootReceiver) {
        this.receiver = phoneBootReceiver;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        receiver.rawX = event.getRawX();
        receiver.rawY = event.getRawY() - 25;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                receiver.touchOffsetX = event.getX();
                receiver.touchOffsetY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                receiver.updateFloatPosition();
                break;
            case MotionEvent.ACTION_UP:
                receiver.updateFloatPosition();
                receiver.touchOffsetX = receiver.touchOffsetY = 0;
                break;
            default:
                break;
        }
        // Returning true consumes every event, so the view keeps getting the move and up events of
        // the same gesture.
        return true;
    }
}
