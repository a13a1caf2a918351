/*
 * Animation listener that, when the animation it is attached to ends, shows the right roll button
 * and hides the left one. With animate set, it also moves the pager to page 0.
 */
package so.putao.community.ui;

import android.view.View;
import android.view.animation.Animation;

class HidePanelAnimListener implements Animation.AnimationListener {
	final SelfActivity activity;
	final boolean animate;
	
	HidePanelAnimListener(SelfActivity activity,boolean animate) {
		this.activity = activity;
		this.animate = animate;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.rollRightButton.setVisibility(View.VISIBLE);
		activity.rollLeftButton.setVisibility(View.INVISIBLE);
		if(animate){
			activity.pager.setCurrentItem(0);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}
}
