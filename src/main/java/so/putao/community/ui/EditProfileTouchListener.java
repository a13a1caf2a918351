/*
 * Opens EditProfileActivity for a result when a touch on the view is released; all other touch
 * actions are ignored.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class EditProfileTouchListener implements View.OnTouchListener {
	final SelfActivity activity;
	
	EditProfileTouchListener(SelfActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
	     	Intent intent = new Intent(activity,EditProfileActivity.class);
	     	// The result comes back to SelfActivity tagged with request code 998.
	     	activity.startActivityForResult(intent,998);
        }
		return false;
	}
}
