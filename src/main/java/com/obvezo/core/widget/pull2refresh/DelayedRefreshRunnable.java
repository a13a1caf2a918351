/*
 * Posted to the container's handler, so the container's showTip runs on that handler's thread
 * rather than the background one.
 */
package com.obvezo.core.widget.pull2refresh;

class DelayedRefreshRunnable implements Runnable{
	final DelayedRefreshTask owner;

	DelayedRefreshRunnable(DelayedRefreshTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.showTip(1);
	}
	
}
