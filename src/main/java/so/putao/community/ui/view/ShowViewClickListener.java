/*
 * Click handler that makes the StatusTabView's top image visible and plays the given animation on
 * it.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class ShowViewClickListener implements View.OnClickListener {
    final Animation animation;
    final StatusTabView owner;

    ShowViewClickListener(StatusTabView statustabview, Animation animation1) {
        owner = statustabview;
        animation = animation1;
    }

    public void onClick(View view) {
        // Visibility is set before the animation starts, so the animated image can be seen.
        owner.topImage.setVisibility(View.VISIBLE);
        owner.topImage.startAnimation(animation);
    }
}
