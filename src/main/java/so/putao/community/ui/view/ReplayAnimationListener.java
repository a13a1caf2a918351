/*
 * Animation listener for the fragment's bigAvatarView. When the animation ends, it sets a click
 * listener so that tapping the view plays the stored animation again.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class ReplayAnimationListener implements Animation.AnimationListener {
    final WeiboListFragment owner;
    /**
     * The animation to replay on click; the onAnimationEnd parameter has the same name, so the
     * replay uses this stored field.
     */
    final Animation animation;

    ReplayAnimationListener(WeiboListFragment weiboListFragment, Animation animation) {
        this.owner = weiboListFragment;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The listener is installed only when the animation ends. Each later end installs a fresh
        // listener that replaces the previous one.
        owner.bigAvatarView.setOnClickListener(new ReplayAnimationClickListener3(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    /**
     * The view appears when the animation begins.
     */
    @Override
    public void onAnimationStart(Animation animation) {
        owner.bigAvatarView.setVisibility(View.VISIBLE);
    }
}
