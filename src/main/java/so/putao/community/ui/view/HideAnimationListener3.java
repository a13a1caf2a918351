/*
 * Animation listener that hides the StatusTabView's top image when the animation ends; start and
 * repeat need no action.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener3 implements Animation.AnimationListener {
    final StatusTabView owner;

    HideAnimationListener3(StatusTabView statustabview) {
        owner = statustabview;
    }

    public void onAnimationEnd(Animation animation) {
        // INVISIBLE keeps the image's space in the layout, unlike GONE.
        owner.topImage.setVisibility(View.INVISIBLE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
