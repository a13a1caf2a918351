package com.obvezo.core.widget.pull2refresh;

enum PullState {
	STATE_PULL, STATE_RELEASE, STATE_LOADING
}
