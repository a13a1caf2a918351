/*
 * Listens to the top image's show animation. At the start it makes the image visible, and at the
 * end it sets a click listener that replays the same animation.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class ShowAnimationListener2 implements Animation.AnimationListener {
    final Animation animation;
    final StatusTabView owner;

    ShowAnimationListener2(StatusTabView statustabview, Animation animation1) {
        owner = statustabview;
        animation = animation1;
    }

    public void onAnimationEnd(Animation animation1) {
        // Each end sets a new listener in place of the old one, so listeners do not pile up.
        owner.topImage.setOnClickListener(new ReplayAnimationClickListener5(this));
    }

    public void onAnimationRepeat(Animation animation1) {
    }

    public void onAnimationStart(Animation animation1) {
        owner.topImage.setVisibility(View.VISIBLE);
    }
}
