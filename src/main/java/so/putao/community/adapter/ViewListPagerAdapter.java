/*
 * Pages through a fixed list of prebuilt views in a ViewPager. Pages are added and removed as the
 * pager asks, and the view itself serves as the page key. No state is saved or restored.
 */
package so.putao.community.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {

	private ArrayList<View> views;

	public ViewListPagerAdapter(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();

	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The same view instance is added back each time, so a page keeps its contents between
		// visits; returning it as the key lets isViewFromObject match by identity.
		View view = views.get(position);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		try {
			// Any failure while removing a page is swallowed.
			View view = (View) object;
			((ViewPager) container).removeView(view);
		} catch (Exception e) {

		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void finishUpdate(View container) {

	}

}
