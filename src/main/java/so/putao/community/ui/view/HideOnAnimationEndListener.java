package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Leaves the avatar INVISIBLE after the animation, not GONE, so it keeps its layout space
 * while hidden.
 */
class HideOnAnimationEndListener
  implements Animation.AnimationListener
{
  final ContactProfileView profileView;

  HideOnAnimationEndListener(ContactProfileView paramContactProfileView)
  {
    this.profileView = paramContactProfileView;
  }

  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.profileView.avatarImage.setVisibility(View.INVISIBLE);
  }

  @Override
  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
