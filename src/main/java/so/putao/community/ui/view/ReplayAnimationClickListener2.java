/*
 * Restarts the held listener's animation on the profile's avatar each time the clicked view fires.
 * HeadShowAnimationListener installs it on the avatar when an animation ends.
 */
package so.putao.community.ui.view;

import android.view.View;

class ReplayAnimationClickListener2
  implements View.OnClickListener
{
  final HeadShowAnimationListener listener;

  ReplayAnimationClickListener2(HeadShowAnimationListener paramHeadShowAnimationListener)
  {
    this.listener = paramHeadShowAnimationListener;
  }

  @Override
  public void onClick(View paramView)
  {
    this.listener.profileView.avatarImage.startAnimation(this.listener.animation);
  }
}
