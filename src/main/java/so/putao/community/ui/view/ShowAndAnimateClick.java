/*
 * Makes the host image visible before starting the given animation, so the scale runs on a shown
 * view.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class ShowAndAnimateClick implements View.OnClickListener {
	final MineProfileView host;
	final Animation animation;

	ShowAndAnimateClick(MineProfileView host, Animation animation) {
		this.host = host;
		this.animation = animation;
	}

	public void onClick(View view) {
		this.host.image.setVisibility(View.VISIBLE);
		this.host.image.startAnimation(this.animation);
	}
}
