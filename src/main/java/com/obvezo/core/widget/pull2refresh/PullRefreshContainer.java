package com.obvezo.core.widget.pull2refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullRefreshLayout whose refresh keeps the header open for a while with the "N new" tip when new
 * items arrived (UserSession.newCount).
 */
public class PullRefreshContainer extends PullRefreshLayout {
	private OffsetScroller scroller;

	public PullRefreshContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void runRefresh() {
		new DelayedRefreshTask(this, listener).execute();
	}

	@Override
	void smoothScrollTo(int offset) {
		if (scroller != null) {
			scroller.cancel();
		}
		scroller = new OffsetScroller(this, getScrollY(), offset);
		handler.post(scroller);
	}

	void showTip(int resId) {
		((LoadingLayout) header).showTip(resId);
	}
}
