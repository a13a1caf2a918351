/*
 * Animation listener that sets the fragment's bigAvatarView to INVISIBLE when the animation
 * finishes, so the view still takes up layout space. Start and repeat events are ignored.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class HidePanelAnimationListener implements Animation.AnimationListener {
    final WeiboListFragment owner;

    HidePanelAnimationListener(WeiboListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.bigAvatarView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
