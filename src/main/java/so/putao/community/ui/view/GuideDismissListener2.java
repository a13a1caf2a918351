/*
 * Removes the full-screen guide image that RecommendFragment.init adds to the window once the user
 * taps it. The window manager and image are the same ones passed to addView, and the null check
 * skips removal if either is missing.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

class GuideDismissListener2
  implements View.OnClickListener
{
  final RecommendFragment fragment;
  final WindowManager windowManager;
  final ImageView menuView;

  GuideDismissListener2(RecommendFragment paramRecommendFragment, WindowManager paramWindowManager, ImageView paramImageView)
  {
    this.fragment = paramRecommendFragment;
    this.windowManager = paramWindowManager;
    this.menuView = paramImageView;
  }

  @Override
  public void onClick(View paramView)
  {
    if ((this.windowManager != null) && (this.menuView != null))
      this.windowManager.removeView(this.menuView);
  }
}
