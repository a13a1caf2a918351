/*
 * Builds a LoadingLayout for the pull-down or pull-up direction; any other direction value leaves
 * the result null.
 */
package com.obvezo.core.widget.pull2refresh;

import android.content.Context;

class LoadingLayoutFactory implements LayoutFactory {

	@Override
	public PullLayout create(Context context, PullDirection pullDirection) {
		PullLayout pullLayout = null;
		switch (pullDirection) {
		case PULL_DOWN:
			pullLayout = new LoadingLayout(context,
					PullDirection.PULL_DOWN);
			break;
		case PULL_UP:
			pullLayout = new LoadingLayout(context,
					PullDirection.PULL_UP);
			break;
		}
		return pullLayout;
	}

}
