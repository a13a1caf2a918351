/*
 * Clips the ImageView's own drawing to a rectangle with corners rounded by 6 dp, rebuilt from the
 * current size on every draw so resizing needs no extra handling.
 */
package so.putao.community.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is drawn with rounded corners.
 */
public class CornerImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 6 dp converted to pixels: at density 2.0 the radius is 12 px, at 3.0 it is 18 px.
        float radius = 6 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // save and restore confine the clip to this image, so anything drawn later on the same
        // canvas is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
