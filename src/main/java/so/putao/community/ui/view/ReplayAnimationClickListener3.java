/*
 * Click listener that bigAvatarView receives once its animation ends; each click restarts the same
 * animation that the ReplayAnimationListener holds.
 */
package so.putao.community.ui.view;

import android.view.View;

class ReplayAnimationClickListener3 implements View.OnClickListener {
    final ReplayAnimationListener owner;

    ReplayAnimationClickListener3(ReplayAnimationListener replayAnimationListener) {
        this.owner = replayAnimationListener;
    }

    @Override
    public void onClick(View v) {
        owner.owner.bigAvatarView.startAnimation(owner.animation);
    }
}
