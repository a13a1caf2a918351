/*
 * Follows an avatar animation on the contact profile. At its start the avatar is made visible, and
 * at its end the avatar gets a click listener that replays the animation held here. Repeat events
 * do nothing.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class HeadShowAnimationListener
  implements Animation.AnimationListener
{
  final ContactProfileView profileView;
  final Animation animation;

  HeadShowAnimationListener(ContactProfileView paramContactProfileView, Animation paramAnimation)
  {
    this.profileView = paramContactProfileView;
    this.animation = paramAnimation;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.profileView.avatarImage.setOnClickListener(new ReplayAnimationClickListener2(this));
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
    this.profileView.avatarImage.setVisibility(View.VISIBLE);
  }
}
