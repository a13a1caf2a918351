/*
 * Reacts to ViewPager page changes on SelfActivity. The first time page 0 or page 1 is shown, it
 * refreshes that page's content and records it as shown. The edit button is visible only on page
 * 0. It then calls slideRollRight for page 1 and slideRollLeft for any other page, each with last
 * argument false.
 */
package so.putao.community.ui;

import android.view.View;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final SelfActivity activity;
	
	PageChangeListener(SelfActivity activity) {
		this.activity = activity;
	}
	
	// Called with the index of the page now shown; loads its content on first display
	@Override
	public void onPageSelected(int arg0) {
		switch(arg0){
		case 0:
			if(!activity.cardShown) {
				activity.cardView.refreshProfile();
				activity.cardShown = true;
				activity.currentPage = 0;
			}
			activity.editButton.setVisibility(View.VISIBLE);
			break;
		case 1:
			if(!activity.wallShown) {
				activity.wallView.refreshAccountHeader();
				activity.wallShown = true;
				activity.currentPage = 1;
			}
			activity.editButton.setVisibility(View.GONE);
			break;
		// Any other index is handled the same way as page 0.
		default:
			if(!activity.cardShown) {
				activity.cardView.refreshProfile();
				activity.cardShown = true;
				activity.currentPage = 0;
			}
			activity.editButton.setVisibility(View.VISIBLE);
		}
		
		if(arg0==1){
			activity.slideRollRight(300, 0, activity.rollRightButton.getWidth(),false);
		}
		else{
			activity.slideRollLeft(300, 0, -activity.rollLeftButton.getWidth(),false);
		}
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
