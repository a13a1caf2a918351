/*
 * Lets a user drag and pinch-zoom the bitmap shown in an ImageView by rewriting its image matrix
 * on each touch event. One finger starts a drag from a saved matrix, a second finger more than 10
 * px away starts a zoom about the midpoint of both fingers, and lifting any finger ends the
 * gesture. The bitmap's on-screen bounds are re-measured on each down and up; each move limits the
 * drag against those bounds and the activity's screen size, and zoom limits the resulting width
 * against the screen width.
 */
package so.putao.community.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageTouchListener implements View.OnTouchListener {
    /**
     * Transform pushed to the view on every event; each move rebuilds it from savedMatrix so steps
     * don't pile up between events.
     */
    private Matrix matrix;
    /**
     * Matrix at the start of the current drag or zoom, the base every move starts again from.
     */
    private Matrix savedMatrix;

    /*
     * 模式：0代表无，1代表图片拖动，2代表图片放大缩小
     */
    private int mode;

    /**
     * Finger distance when the zoom began; the zoom factor is the current distance divided by
     * this.
     */
    private float oldDist;

    /**
     * Where the first finger went down; drag offsets are totals from here, not from the previous
     * move.
     */
    private PointF startPoint;
    /**
     * Zoom centre, the midpoint of both fingers when the second one went down.
     */
    private PointF pivot;

    /**
     * Displayed size of the bitmap under the current matrix, re-measured on each down and up.
     */
    float imageWidth;
    float imageHeight;

    /**
     * Bitmap size in pixels, read once on the first down and zero until then.
     */
    float srcWidth;
    float srcHeight;

    float scale;
    float minScale;

    /**
     * Edges of the displayed bitmap in view coordinates, from the same measurement as imageWidth
     * and imageHeight.
     */
    float left;
    float right;
    float top;
    float bottom;

    /**
     * Supplies screenWidth and screenHeight, the bounds used to limit dragging and zooming.
     */
    final ShowOriginalImageActivity activity;

    ImageTouchListener(ShowOriginalImageActivity activity){
        this.activity = activity;

        matrix = new Matrix();
        savedMatrix = new Matrix();
        mode = 0;
        startPoint = new PointF();
        pivot = new PointF();
        oldDist = 1;

        scale = 0;
        minScale = 1;
    }

    /*
     * 计算两个触摸点之间的距离
     */
    private float spacing(MotionEvent event) {
        // Needs at least two pointers in the event; straight-line distance between pointer 0 and
        // pointer 1, e.g. offsets 30 and 40 give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    /*
     * 计算两个触摸点的中点
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Sums then halves each axis, e.g. x values 100 and 300 give 200; the result is written
        // into the given point.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The listener must be attached to an ImageView, or this cast fails.
        ImageView view = (ImageView) v;
        /** 通过与运算保留最后八位 MotionEvent.ACTION_MASK = 255 */
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            /** 主点按下 */
            case MotionEvent.ACTION_DOWN:

                // The drawable has to be a BitmapDrawable for the cast below to succeed.
                if (srcWidth == 0) {
                    // 只在首次点击时获取一次数据，防止后面缩放的过程中计算错误
                    BitmapDrawable bmpDraw = (BitmapDrawable) view.getDrawable();

                    Bitmap map = bmpDraw.getBitmap();

                    srcWidth = map.getWidth();
                    srcHeight = map.getHeight();

                    Log.i("ZOOMVIEW", "srcWidth: " + srcWidth + " srcHeight: "
                            + srcHeight);
                }

                // Starts from the view's current matrix, so a new drag continues from the last
                // displayed position.
                matrix.set(view.getImageMatrix());
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());

                // Maps the bitmap rectangle through the matrix to get its on-screen bounds, e.g. a
                // 1000×500 bitmap under scale 0.72 gives width 720 and height 360.
                RectF f = new RectF(0, 0, srcWidth, srcHeight);

                matrix.mapRect(f);

                imageHeight = f.height();
                imageWidth = f.width();
                left = f.left;
                right = f.right;
                top = f.top;
                bottom = f.bottom;
                Log.i("ZOOMVIEW", "f_width:" + imageWidth + ";f_height:"
                        + imageHeight + " left:" + left + " right:" + right
                        + " top:" + top + " bottom:" + bottom);

                mode = 1;
                break;

            /** 副点按下 */
            case MotionEvent.ACTION_POINTER_DOWN:

                // A second finger 10 px or closer doesn't start a zoom, which keeps tiny distances
                // out of the zoom factor's divisor; mode then stays as it was.
                oldDist = spacing(event);
                if (oldDist > 10) {
                    // Snapshot taken now so the zoom applies on top of any drag already done.
                    savedMatrix.set(matrix);

                    midPoint(pivot, event);
                    mode = 2;
                }
                break;

            /** 副点松开 */
            case MotionEvent.ACTION_POINTER_UP:
            /** 主点松开 */
            case MotionEvent.ACTION_UP:
                // Lifting either finger ends drag and zoom alike; the remaining finger does
                // nothing until a new first-finger down.
                mode = 0;

                // Re-measures the bounds after the gesture so the next drag is limited against the
                // image as it now appears.
                RectF rect = new RectF(0, 0, srcWidth, srcHeight);

                matrix.mapRect(rect);

                imageHeight = rect.height();
                imageWidth = rect.width();
                left = rect.left;
                right = rect.right;
                top = rect.top;
                bottom = rect.bottom;
                Log.i("ZOOMVIEW", "f_width:" + imageWidth + ";f_height:"
                        + imageHeight + " left:" + left + " right:" + right
                        + " top:" + top + " bottom:" + bottom);
                break;

            /** 移动 */
            case MotionEvent.ACTION_MOVE:

                if (mode == 1) {
                    // dx and dy are totals since the down, so the matrix is reset first; the
                    // bounds measured at the down stay valid because the same base matrix is used.
                    matrix.set(savedMatrix);
                    float dx = event.getX() - startPoint.x; // 得到x轴的移动距离
                    float dy = event.getY() - startPoint.y; // 得到y轴的移动距离
                    Log.i("ZOOMVIEW", "dx:" + dx + "  dy:" + dy);

                    Log.i("ZOOMVIEW", "move   f_width:" + imageWidth
                            + ";f_height:" + imageHeight + " left:" + left
                            + " right:" + right + " top:" + top + " bottom:"
                            + bottom);
                    // Wider than the screen, the image may slide but its edges never come inside
                    // the screen edges, e.g. screenWidth 720, left -100, right 900: dx 150 is cut
                    // to 100 and dx -300 to -180.
                    if (imageWidth > activity.screenWidth) {
                        if (dx > 0) { // 右移
                            if (left >= 0) {
                                dx = 0;
                            } else {
                                if (dx >= Math.abs(left)) {
                                    dx = Math.abs(left);
                                }
                            }
                        } else if (dx < 0) { // 左移
                            if (right <= activity.screenWidth) {
                                dx = 0;
                            } else {
                                if (Math.abs(dx) >= (right - activity.screenWidth)) {
                                    dx = activity.screenWidth - right;
                                }
                            }
                        }

                    } else {
                        // Narrower than the screen, the image may slide but stays on screen, e.g.
                        // left 50, right 600, screenWidth 720: dx 200 becomes 120 and dx -80
                        // becomes -50.
                        if (dx > 0) { // 右移
                            if (right >= activity.screenWidth) {
                                dx = 0;
                            } else {
                                if (dx >= (activity.screenWidth - right)) {
                                    dx = activity.screenWidth - right;
                                }
                            }
                        } else if (dx < 0) { // 左移
                            if (left <= 0) {
                                dx = 0;
                            } else {
                                if (Math.abs(dx) >= left) {
                                    dx = -left;
                                }
                            }
                        }
                    }

                    // The same rules on the vertical axis, using top, bottom and screenHeight.
                    if (imageHeight > activity.screenHeight) {
                        if (dy > 0) { // 下移
                            if (top >= 0) {
                                dy = 0;
                            } else {
                                if (dy >= Math.abs(top)) {
                                    dy = Math.abs(top);

                                }
                            }

                        } else if (dy < 0) { // 上移
                            if (bottom <= activity.screenHeight) {
                                dy = 0;
                            } else {
                                if (Math.abs(dy) >= (bottom - activity.screenHeight)) {
                                    dy = activity.screenHeight - bottom;
                                }
                            }
                        }
                    } else {
                        if (dy > 0) { // 下移
                            if (bottom >= activity.screenHeight) {
                                dy = 0;
                            } else {
                                if (dy >= (activity.screenHeight - bottom)) {
                                    dy = activity.screenHeight - bottom;
                                }
                            }

                        } else if (dy < 0) { // 上移
                            if (top <= 0) {
                                dy = 0;
                            } else {
                                if (Math.abs(dy) >= top) {
                                    dy = -top;
                                }
                            }
                        }
                    }

                    matrix.postTranslate(dx, dy);
                } else if (mode == 2) {

                    float newDist = spacing(event);
                    // Distances of 10 px or less are ignored, leaving the matrix as the previous
                    // move set it.
                    if (newDist > 10) {
                        matrix.set(savedMatrix);

                        // Ratio of current to starting finger distance, e.g. 300 px now against
                        // 200 px at the start gives 1.5.
                        float scale = (newDist / oldDist); // 得到缩放倍数

                        Log.i("ZOOMVIEW", "scale:" + scale);

                        // An enlarging factor that would pass twice the screen width is cut to
                        // land exactly on it, e.g. screenWidth 720, imageWidth 1000, factor 1.8:
                        // 1800 > 1440, so the factor becomes 1.44.
                        if (imageWidth * scale > (2 * activity.screenWidth)
                                && scale > 1) {
                            scale = (2 * activity.screenWidth) / imageWidth;
                        } else if (imageWidth * scale >= (2 * activity.screenWidth)
                                && scale > 2) {
                            scale = 2;
                        } else {
                            if (imageWidth == activity.screenWidth && scale < 0.8) {
                                scale = 0.8f;
                            } else {
                                // A result narrower than the screen is set to 0.8 of the screen
                                // width, e.g. imageWidth 1000 and factor 0.5 with screenWidth 720
                                // give 500 < 720, so the factor becomes 0.576 and the width 576.
                                if (imageWidth * scale < activity.screenWidth) {
                                    scale = (0.8f * activity.screenWidth)
                                            / imageWidth;
                                }
                            }
                        }

                        // Scales about the midpoint saved at the second finger's down, not the
                        // current one.
                        matrix.postScale(scale, scale, pivot.x, pivot.y);
                    }

                }
                break;
        }

        // ImageView applies the image matrix only in MATRIX scale type, so it is set on every
        // event.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setImageMatrix(matrix);

        // Returning true consumes the down, which is what makes the view deliver the later move
        // and up events here.
        return true;
    }
}
