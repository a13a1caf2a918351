/*
 * Lets the user drag a floating window. Every event stores the raw screen position on the service,
 * with 25 subtracted from y. ACTION_DOWN (0) records the touch offset inside the view, ACTION_MOVE
 * (2) and ACTION_UP (1) call updatePosition, and ACTION_UP then clears the offset. Returning true
 * consumes every event.
 */
package so.putao.community.service;

import android.view.MotionEvent;
import android.view.View;

class FloatTouchListener implements View.OnTouchListener {
    final CallWindowHandler handler;

    FloatTouchListener(CallWindowHandler callWindowHandler) {
        this.handler = callWindowHandler;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.handler.service.rawX = event.getRawX();
        this.handler.service.rawY = event.getRawY()
                - 25.0F;
        switch (event.getAction()) {
            default:
                break;
            case 0:
                this.handler.service.touchOffsetX = event.getX();
                this.handler.service.touchOffsetY = event.getY();
                break;
            case 1:
                this.handler.service.updatePosition();
                this.handler.service.touchOffsetX = this.handler.service.touchOffsetY = 0.0F;
                break;
            case 2:
                this.handler.service.updatePosition();
                break;
        }

        return true;
    }
}
