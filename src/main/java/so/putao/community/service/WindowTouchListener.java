/*
 * Drags the small caller window by passing raw finger positions to
 * PutaoCallService.updatePosition.
 */
package so.putao.community.service;

import android.view.MotionEvent;
import android.view.View;

class WindowTouchListener implements View.OnTouchListener {
	final CallWindowHandler handler;

	WindowTouchListener(CallWindowHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		handler.service.rawX = event.getRawX();
		handler.service.rawY = event.getRawY() - 25;

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The grab point inside the view is kept for the whole gesture and reset to zero
				// on ACTION_UP.
				handler.service.touchOffsetX = event.getX();
				handler.service.touchOffsetY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				handler.service.updatePosition();
				break;
			case MotionEvent.ACTION_UP:
				handler.service.updatePosition();
				handler.service.touchOffsetX = handler.service.touchOffsetY = 0;
				break;
		}
		// Returning true consumes every event, so the view keeps receiving the MOVE and UP events
		// of the same gesture.
		return true;
	}
}
