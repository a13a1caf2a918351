/*
 * Drag handler for the right-side control that mirrors LeftSwipeTouchListener with negative
 * offsets, sliding rollLeftButton with the finger. When rollLeftButton is hidden, any touch
 * instead calls slideRollRight across the full width. Otherwise press, move and release track the
 * horizontal drag in touchStartY and touchLastY.
 */
package so.putao.community.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

class RightSwipeTouchListener implements View.OnTouchListener {
	final SelfActivity activity;
	
	RightSwipeTouchListener(SelfActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		if(activity.rollLeftButton.getVisibility()==View.INVISIBLE){
			activity.slideRollRight(300, 0, activity.rollRightButton.getWidth(), true);	
		}
		else{
			switch (event.getAction()) {
	        case MotionEvent.ACTION_MOVE:
	        	// The offset is clamped to -width..0. Example: width 200, press at 300 and finger
	        	// at 150 give an offset of -150.
	        	int nextY = (int) event.getRawX()-activity.touchStartY;
	        	if(nextY > 0){
	        		nextY = 0;
	        	}
	        	else if(nextY < -activity.rollLeftButton.getWidth()) {
	        		nextY = -activity.rollLeftButton.getWidth();
	        	}
	        	activity.touchLastY = nextY;
	        	
	        	if(activity.touchLastY!=-activity.rollLeftButton.getWidth()){
		            activity.leftSlideAnim = new TranslateAnimation(activity.touchLastY, nextY,0, 0);
		            activity.leftSlideAnim.setDuration(300);
		            activity.rollLeftButton.startAnimation(activity.leftSlideAnim);
	        	}
	            break;

	        case MotionEvent.ACTION_DOWN:
	        	activity.touchStartY = (int) event.getRawX();
	            break;

	        case MotionEvent.ACTION_UP:
	        	// A release at -150 meets the -(200/2) = -100 threshold, so slideRollLeft runs
	        	// from -150 to -200.
	        	if(activity.touchLastY<=-(activity.rollLeftButton.getWidth()/2)){
	    			activity.slideRollLeft(100, activity.touchLastY, -activity.rollLeftButton.getWidth(), true);
	    		}
	            break;
	        }
		}
		return true;
	}

}
