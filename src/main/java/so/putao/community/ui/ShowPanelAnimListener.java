/*
 * Animation listener that, when the animation it is attached to ends, hides the right roll button
 * and shows the left one, the reverse of HidePanelAnimListener. With animate set, it also moves
 * the pager to page 1.
 */
package so.putao.community.ui;

import android.view.View;
import android.view.animation.Animation;

class ShowPanelAnimListener implements Animation.AnimationListener {
	final SelfActivity activity;
	final boolean animate;
	
	ShowPanelAnimListener(SelfActivity activity,boolean animate) {
		this.activity = activity;
		this.animate = animate;
	}
	
	
	@Override
	public void onAnimationEnd(Animation arg0) {
		activity.rollRightButton.setVisibility(View.INVISIBLE);
		activity.rollLeftButton.setVisibility(View.VISIBLE);
		if(animate){
			activity.pager.setCurrentItem(1);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

}
