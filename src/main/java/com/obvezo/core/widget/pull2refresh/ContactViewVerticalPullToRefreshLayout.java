package com.obvezo.core.widget.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The contacts page's refresh layout, with the new-contacts tip.
 */
public class ContactViewVerticalPullToRefreshLayout extends PullRefreshContainer {

	public ContactViewVerticalPullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
