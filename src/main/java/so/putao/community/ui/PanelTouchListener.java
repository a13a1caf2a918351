/*
 * Forwards each touch on its view to the activity's cardTouchListener and returns that listener's
 * result, so consumption follows the card's handler.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {
	final SelfActivity activity;
	
	PanelTouchListener(SelfActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return activity.cardTouchListener.onTouch(arg0, arg1);
	}
}
