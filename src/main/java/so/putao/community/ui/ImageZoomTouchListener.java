/*
 * Touch handler that lets the user drag and pinch-zoom a head image, and closes the viewer on a
 * short tap. It keeps the image matrix in its own fields across events: mode 1 is a one-finger
 * drag, mode 2 a two-finger zoom and 0 is idle. Each move rebuilds the matrix from startMatrix
 * instead of adding to the last one, so offsets and scales are measured from where the gesture
 * began. It shares downX, downY and moved with the activity to tell taps from gestures.
 */
package so.putao.community.ui;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageZoomTouchListener implements View.OnTouchListener {
	private Matrix matrix = new Matrix();
	private Matrix startMatrix = new Matrix();
	private int mode = 0;
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	private float oldDist = 1f;
	final ShowHeadImageActivity activity;
	
	ImageZoomTouchListener(ShowHeadImageActivity conv) {
		this.activity=conv;
	}
	
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}
	
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		ImageView view = (ImageView) arg0;
		view.setScaleType(ImageView.ScaleType.MATRIX);
		float scale;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:		
			activity.downX=event.getX();
			activity.downY=event.getY();
			activity.moved=false;
			matrix.set(view.getImageMatrix());
			startMatrix.set(matrix);
			startPoint.set(event.getX(), event.getY());
			mode = 1;
			break;
		case MotionEvent.ACTION_UP:
			 float x=event.getX();
			 float y=event.getY();
			 // A tap without a pinch closes the viewer
			 if((!activity.moved)&&(activity.distance(activity.downX, activity.downY, x, y)<=20)){
				 activity.finish();
			 }
		// ACTION_UP falls through to here, so lifting the last finger also resets mode to idle.
		case MotionEvent.ACTION_POINTER_UP:
			mode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			activity.moved=true;
			oldDist = spacing(event);
			// A pinch whose fingers start 10 pixels apart or less is ignored, so oldDist, which
			// later becomes a divisor, is never tiny.
			if (oldDist > 10f) {
				startMatrix.set(matrix);
				midPoint(midPoint, event);
				mode = 2;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == 1) {
				matrix.set(startMatrix);
				matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
			} 
			else if (mode == 2) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(startMatrix);
					// Example: fingers 100 apart at pointer-down and 150 apart now give a scale of
					// 1.5 about the midpoint.
					scale = newDist / oldDist;
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}
			break;
		}

		view.setScaleType(ImageView.ScaleType.MATRIX);
		view.setImageMatrix(matrix);
		return true;
	}
}
