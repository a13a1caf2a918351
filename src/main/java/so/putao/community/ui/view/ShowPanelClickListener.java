/*
 * Click handler that makes the fragment's bigAvatarView visible, then starts the animation passed
 * to the constructor on it, so the animation always plays on a shown view.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class ShowPanelClickListener implements android.view.View.OnClickListener {
    final WeiboListFragment owner;
    final Animation animation;

    ShowPanelClickListener(WeiboListFragment fragment, Animation anim) {
        owner = fragment;
        animation = anim;
    }

    @Override
    public void onClick(View view) {
        owner.bigAvatarView.setVisibility(View.VISIBLE);
        owner.bigAvatarView.startAnimation(animation);
    }
}
