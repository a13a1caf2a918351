/*
 * Click handler set on the top image once its show animation ends; each tap replays that same
 * animation.
 */
package so.putao.community.ui.view;

import android.view.View;

class ReplayAnimationClickListener5 implements View.OnClickListener {
    final ShowAnimationListener2 parent;

    ReplayAnimationClickListener5(ShowAnimationListener2 showanimationlistener2) {
        parent = showanimationlistener2;
    }

    public void onClick(View view) {
        parent.owner.topImage.startAnimation(parent.animation);
    }
}
