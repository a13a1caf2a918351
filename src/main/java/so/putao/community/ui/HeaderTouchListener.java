/*
 * Forwards each touch on its view to the activity's wallTouchListener and returns that listener's
 * result, so consumption follows the wall's handler.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;

class HeaderTouchListener implements View.OnTouchListener {
	final SelfActivity activity;
	
	HeaderTouchListener(SelfActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return activity.wallTouchListener.onTouch(arg0, arg1);
	}
}
