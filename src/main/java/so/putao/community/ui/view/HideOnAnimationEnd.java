/*
 * Hides WeiboListFragment's bigAvatarView when the watched animation ends. INVISIBLE rather than
 * GONE keeps the view's layout space; the start and repeat callbacks do nothing.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class HideOnAnimationEnd implements Animation.AnimationListener {
    final WeiboListFragment owner;

    HideOnAnimationEnd(WeiboListFragment fragment) {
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
