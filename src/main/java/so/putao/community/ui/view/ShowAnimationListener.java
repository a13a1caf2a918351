/*
 * Listens to the show animation. On start it keeps the image visible; on end it replaces the
 * image's click listener with ReplayAnimationClick, so a tap on the grown image replays the
 * animation held by this listener.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
	final MineProfileView host;
	final Animation animation;

	ShowAnimationListener(MineProfileView host, Animation animation) {
		this.host = host;
		this.animation = animation;
	}

	public void onAnimationEnd(Animation anim) {
		this.host.image.setOnClickListener(new ReplayAnimationClick(this));
	}

	public void onAnimationRepeat(Animation anim) {
	}

	public void onAnimationStart(Animation anim) {
		// The image is visible while it scales.
		this.host.image.setVisibility(View.VISIBLE);
	}
}
