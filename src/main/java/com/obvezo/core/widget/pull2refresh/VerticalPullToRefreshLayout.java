package com.obvezo.core.widget.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-down refresh layout the screens' XML names.
 */
public class VerticalPullToRefreshLayout extends PullRefreshLayout {

	public VerticalPullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
