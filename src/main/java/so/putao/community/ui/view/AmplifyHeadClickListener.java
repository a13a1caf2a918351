/*
 * Handles a click by showing the contact profile's avatar image and starting on it the animation
 * passed in at construction. The same ContactProfileView and Animation instances are used on every
 * click.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.animation.Animation;

class AmplifyHeadClickListener
  implements View.OnClickListener
{
  final ContactProfileView profileView;
  final Animation animation;

  AmplifyHeadClickListener(ContactProfileView paramContactProfileView, Animation paramAnimation)
  {
    this.profileView = paramContactProfileView;
    this.animation = paramAnimation;
  }

  @Override
  public void onClick(View paramView)
  {
    com.d.a.a.a(this.profileView.getActivity(), "1_8_1_AmplificationHeadImgEven");
    // Made VISIBLE first, because an invisible view would not show the animation.
    this.profileView.avatarImage.setVisibility(View.VISIBLE);
    this.profileView.avatarImage.startAnimation(this.animation);
  }
}
