/*
 * Finishes SelfActivity with RESULT_OK on any touch event, including the first press; returning
 * false leaves the event unconsumed.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

class CloseTouchListener implements View.OnTouchListener {
	final SelfActivity activity;
	
	CloseTouchListener(SelfActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		return false;
	}
}
