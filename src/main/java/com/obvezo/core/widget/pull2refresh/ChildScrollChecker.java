/*
 * Answers both scroll directions for a view by delegating to ScrollChecker's static isScrollableUp
 * and isScrollableDown helpers.
 */
package com.obvezo.core.widget.pull2refresh;

import android.view.View;

public class ChildScrollChecker extends ScrollChecker {

	@Override
	public boolean canScrollUp(View v) {
		return ScrollChecker.isScrollableUp(v);
	}

	@Override
	public boolean canScrollDown(View v) {
		return ScrollChecker.isScrollableDown(v);
	}

}
