package com.obvezo.core.widget.pull2refresh;

import android.content.Context;

interface LayoutFactory {
	PullLayout create(Context context, PullDirection pullDirection);
}
