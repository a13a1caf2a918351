/*
 * Drag handler for the left-side control that slides rollRightButton with the finger. When
 * rollRightButton is hidden, any touch instead calls slideRollLeft across the full width.
 * Otherwise press, move and release track the drag in the activity's touchStartX and touchLastX.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

class LeftSwipeTouchListener implements View.OnTouchListener {
	final SelfActivity activity;
	
	LeftSwipeTouchListener(SelfActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(activity.rollRightButton.getVisibility()==View.INVISIBLE){
			activity.slideRollLeft(300, 0, -activity.rollLeftButton.getWidth(), true);
		}
		else{
	        switch (event.getAction()) {
	        case MotionEvent.ACTION_MOVE:
	        	// The offset from the press is clamped to 0..button width. Example: width 200,
	        	// press at 50 and finger at 180 give an offset of 130.
	        	int nextX = (int) event.getRawX()-activity.touchStartX;
	        	if(nextX < 0){
	        		nextX = 0;
	        	}
	        	else if(nextX > activity.rollRightButton.getWidth()) {
	        		nextX = activity.rollRightButton.getWidth();
	        	}
	        	
	        	activity.touchLastX = nextX;
	        	
				if(activity.touchLastX<=activity.rollRightButton.getWidth()){
		            activity.rightSlideAnim = new TranslateAnimation(activity.touchLastX, nextX ,0, 0);
		            activity.rightSlideAnim.setDuration(100);
		            activity.rollRightButton.startAnimation(activity.rightSlideAnim);
				}
	            break;

	        case MotionEvent.ACTION_DOWN:
	        	activity.touchStartX = (int) event.getRawX();
	            break;

	        case MotionEvent.ACTION_UP:
	        	// Releasing at or past half the width (130 >= 100 above) calls slideRollRight from
	        	// the current offset to the full width; shorter drags do nothing here.
	        	if(activity.touchLastX>=activity.rollRightButton.getWidth()/2){
	    			activity.slideRollRight(100, activity.touchLastX, activity.rollRightButton.getWidth(), true);
	    		}
	            break;
	        }
		}
        return true;
	}

}
