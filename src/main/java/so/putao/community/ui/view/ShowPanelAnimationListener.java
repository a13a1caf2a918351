/*
 * Makes bigAvatarView visible when the animation starts. When it ends, it attaches a click
 * listener to that view that replays the animation passed to this constructor. That stored
 * animation, not the one reported in the callbacks, is the one replayed, and start and end events
 * are the only ones handled.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class ShowPanelAnimationListener implements Animation.AnimationListener {
    final WeiboListFragment owner;
    final Animation animation;

    ShowPanelAnimationListener(WeiboListFragment fragment, Animation anim) {
        owner = fragment;
        animation = anim;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.bigAvatarView.setOnClickListener(new ReplayAnimationClickListener4(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.bigAvatarView.setVisibility(View.VISIBLE);
    }
}
