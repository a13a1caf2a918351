package so.putao.community.guide;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AtwViewPager extends ViewPager {
  private boolean pagingEnabled = true;

  public AtwViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * While paging is enabled, keeps the parent from intercepting touch events
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (this.pagingEnabled) {
      // Stops the parent from taking over the gesture, so horizontal swipes stay with this pager.
      getParent().requestDisallowInterceptTouchEvent(true);
      return super.onInterceptTouchEvent(event);
    }
    // While disabled it never intercepts, so child views still receive their touches.
    return false;
  }

  /**
   * Ignores touch events while paging is disabled
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Returning false while disabled drops the gesture, so no page change can start.
    return this.pagingEnabled && super.onTouchEvent(event);
  }

  /**
   * Enables or disables swiping between pages
   * @param enabled whether paging is allowed
   */
  public void setPagingEnabled(boolean enabled) {
    this.pagingEnabled = enabled;
  }
}
