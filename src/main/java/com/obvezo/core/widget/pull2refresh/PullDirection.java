package com.obvezo.core.widget.pull2refresh;

enum PullDirection {
	PULL_DOWN, PULL_UP
}
