/*
 * Installed on the image after the show animation ends, so later taps restart the animation held
 * by the listener.
 */
package so.putao.community.ui.view;

import android.view.View;

class ReplayAnimationClick implements View.OnClickListener {
	final ShowAnimationListener listener;

	ReplayAnimationClick(ShowAnimationListener listener) {
		this.listener = listener;
	}

	public void onClick(View view) {
		this.listener.host.image.startAnimation(this.listener.animation);
	}
}
