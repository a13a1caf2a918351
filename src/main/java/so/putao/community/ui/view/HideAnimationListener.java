package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final MineProfileView host;

	HideAnimationListener(MineProfileView host) {
		this.host = host;
	}

	public void onAnimationEnd(Animation anim) {
		// INVISIBLE, so the image keeps its layout space after shrinking.
		this.host.image.setVisibility(View.INVISIBLE);
	}

	public void onAnimationRepeat(Animation anim) {
	}

	public void onAnimationStart(Animation anim) {
	}
}
