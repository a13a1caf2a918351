/*
 * Click handler that ShowPanelAnimationListener attaches when its animation ends. Each click
 * restarts that listener's stored animation on the fragment's bigAvatarView.
 */
package so.putao.community.ui.view;

import android.view.View;

class ReplayAnimationClickListener4 implements android.view.View.OnClickListener {
    final ShowPanelAnimationListener panel;

    ReplayAnimationClickListener4(ShowPanelAnimationListener panelListener) {
        panel = panelListener;
    }

    @Override
    public void onClick(View view) {
        panel.owner.bigAvatarView.startAnimation(panel.animation);
    }
}
