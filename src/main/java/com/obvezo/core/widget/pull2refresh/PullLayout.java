package com.obvezo.core.widget.pull2refresh;

import android.view.View;

/**
 * The refresh header: its view and how it shows each PullState.
 */
interface PullLayout {
	View getView();

	void setState(PullState state);
}
