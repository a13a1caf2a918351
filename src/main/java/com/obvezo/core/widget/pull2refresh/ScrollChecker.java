package com.obvezo.core.widget.pull2refresh;

import android.view.View;

/**
 * Tells whether a view can still scroll its content, in which case a drag scrolls it instead of
 * pulling the header.
 */
public abstract class ScrollChecker {

	public abstract boolean canScrollUp(View v);

	public abstract boolean canScrollDown(View v);

	/**
	 * True while content above the top edge can be scrolled into view.
	 */
	public static boolean isScrollableUp(View v) {
		return v.canScrollVertically(-1);
	}

	public static boolean isScrollableDown(View v) {
		return v.canScrollVertically(1);
	}
}
