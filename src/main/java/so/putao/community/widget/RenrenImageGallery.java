/*
 * A Gallery whose onFling returns false without calling super, so Gallery's own fling handling is
 * skipped and a swipe does not keep scrolling by its velocity. It also keeps the
 * RenrenPicItemDetailActivity passed to setActivity.
 */
package so.putao.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import so.putao.community.ui.RenrenPicItemDetailActivity;

public class RenrenImageGallery extends Gallery {
    RenrenPicItemDetailActivity activity;

    public RenrenImageGallery(Context context) {
        super(context);
    }

    public RenrenImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenrenImageGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void setActivity(RenrenPicItemDetailActivity activity) {
        this.activity = activity;
    }
}
