/*
 * Click handler that ToggleAnimationListener installs on the image once its animation ends;
 * tapping the image restarts that same stored animation.
 */
package so.putao.community.ui.view;

import android.view.View;

class ReplayAnimationClickListener implements View.OnClickListener {
    final ToggleAnimationListener animationListener;

    ReplayAnimationClickListener(ToggleAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void onClick(View v) {
        this.animationListener.settingView.image.startAnimation(this.animationListener.animation);
    }
}
