/*
 * Animates the container's scroll offset from one value to another over about 190 ms, reposting
 * itself to the container's handler every 16 ms. The first run only records the start time. Later
 * runs ease the offset along an accelerate-decelerate curve until it reaches the target or cancel
 * is called.
 */
package com.obvezo.core.widget.pull2refresh;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class OffsetScroller implements Runnable {
	final PullRefreshContainer owner;
	private boolean running;
	private long startTime;
	private int currentOffset;
	private final int from;
	private final int to;
	private final Interpolator interpolator;

	public OffsetScroller(PullRefreshContainer owner,
			int from, int to) {
		this.owner = owner;
		this.running = true;
		this.startTime = -1L;
		this.currentOffset = -1;
		this.from = from;
		this.to = to;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}

	public void cancel() {
		this.running = false;
		this.owner.handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (this.startTime == -1L) {
			this.startTime = System.currentTimeMillis();
		} else {
			// progress in per mille over a 190 ms scroll
			long elapsed = Math.max(
					Math.min(
							1000L * (System.currentTimeMillis() - this.startTime)
									/ 190L, 1000L), 0L);
			// At 95 ms progress is 500, eased to 0.5, so from 100 to 0 gives delta 50 and offset
			// 50. At 190 ms or later progress is 1000, and the offset equals to.
			int delta = Math.round(this.interpolator.getInterpolation((float) elapsed / 1000.0F)
					* (this.from - this.to));
			this.currentOffset = this.from - delta;
			this.owner.setScrollOffset(this.currentOffset);
		}
		// Stops once the target is reached or cancel has cleared running; cancel also removes any
		// post still pending.
		if (this.running && this.to != this.currentOffset)
			this.owner.handler.postDelayed(this, 16L);
	}
}
