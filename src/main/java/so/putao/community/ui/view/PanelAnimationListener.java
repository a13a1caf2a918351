/*
 * When the watched animation ends, resets the fragment's listView state, sets loadingLayout's
 * padding to zero on all four sides and clears any animation on loadingImage. Start and repeat do
 * nothing.
 */
package so.putao.community.ui.view;

import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
    final WeiboListFragment owner;

    PanelAnimationListener(WeiboListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.listView.resetState();
        owner.loadingLayout.setPadding(0, 0, 0, 0);
        owner.loadingImage.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
