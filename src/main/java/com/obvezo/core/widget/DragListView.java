/*
 * ListView whose rows can be dragged as a floating image above the window. A touch-down seen in
 * onInterceptTouchEvent records the start position and sizes from the first visible child; a long
 * press then calls startDrag, which adds an ImageView overlay. While that overlay exists,
 * onTouchEvent consumes moves to reposition it and up or cancel to remove it, reporting each stage
 * to the DragListener set with setPointView.
 */
package com.obvezo.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvezo.core.util.Logger;

public class DragListView extends ListView {

	private static final String TAG = DragListView.class.getSimpleName();

	private int dragX;
	private int dragY;
	private DragListener pointView;
	private ImageView dragImage;
	private int halfWidth;
	private int halfHeight;
	private WindowManager.LayoutParams dragParams;
	private WindowManager windowManager;
	private int touchX;

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new DragItemLongClickListener(this));
	}

	/**
	 * The reset and removal run only while an overlay is shown, so a second call does nothing.
	 */
	public void stopDrag() {
		if (dragImage != null) {
			dragX = 0;
			halfWidth = 0;
			windowManager.removeView(dragImage);
			dragImage = null;
		}
	}

	public void moveDrag(int x, int y) {
		if (dragImage != null) {
			dragParams.alpha = 0.8f;
			dragParams.y = dragY;
			dragParams.x = dragX;
			windowManager.updateViewLayout(dragImage, dragParams);
		}
		if (pointView != null)
			pointView.onDragMove(dragX, x);
	}

	public void startDrag(Bitmap bitmap) {
		// Removing any earlier overlay first keeps at most one image attached to the window
		// manager.
		stopDrag();
		dragParams = new WindowManager.LayoutParams();
		dragParams.gravity = Gravity.TOP | Gravity.LEFT;
		dragParams.x = dragX;
		dragParams.y = dragY;
		dragParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		Logger.logDebug(TAG, "x:-->" + dragParams.x + " y: " + dragParams.y);
		// Not focusable and not touchable, so touches keep reaching the list under the overlay and
		// drive the drag.
		dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		dragParams.format = PixelFormat.TRANSLUCENT;
		dragParams.windowAnimations = 0;
		ImageView imageView = new ImageView(getContext());
		imageView.setImageBitmap(bitmap);
		windowManager = (WindowManager) getContext().getSystemService("window");
		windowManager.addView(imageView, dragParams);
		dragImage = imageView;
	}

	public void finishDrag(int x, int y) {
		if (pointView != null ) {
			// A drop needs the finger to end more than 30 px left of where it went down: with
			// touchX 200, lifting at 160 drops and lifting at 175 cancels.
			if (x < touchX - 30) {
				pointView.onDragDrop(dragX, y);
			} else {
				pointView.onDragCancelled();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (getCount() < 1) {
				return super.onInterceptTouchEvent(event);
			} else {
				if (pointView != null)
					pointView.onDragStart(x, y);
				ViewGroup viewGroup = (ViewGroup) getChildAt(0);
				if (viewGroup != null) {
					// dragY centres the image vertically on the finger: rawY 500 with an 80 px
					// child gives 460; dragX adds half the child width, so x 50 on a 400 px child
					// gives 250.
					dragY = (int) (event.getRawY() - viewGroup.getHeight() / 2);
					halfHeight = viewGroup.getHeight() / 2;
					halfWidth = viewGroup.getWidth() / 2;
					dragX = halfWidth + x;
					touchX = x;
				}
				return false;
			}
		} else {
			return super.onInterceptTouchEvent(event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragImage != null) {
			int action = event.getAction();
			// The locals are swapped: x holds the vertical and y the horizontal coordinate, and
			// moveDrag and finishDrag receive them in that order.
			int x = (int) event.getY();
			int y = (int) event.getX();
			switch (action) {
			default:
				break;
			case MotionEvent.ACTION_MOVE:
				dragY = (int) event.getRawY() - halfHeight;
				dragX = halfWidth + y;
				moveDrag(x, y);
				break;

			case MotionEvent.ACTION_UP:
				stopDrag();
				finishDrag(y, x);
				break;

			case MotionEvent.ACTION_CANCEL:
				stopDrag();
				if (pointView != null)
					pointView.onDragCancelled();
				break;
			}
			return true;
		} else {
			return super.onTouchEvent(event);
		}
	}

	public void setPointView(DragListener pointView) {
		this.pointView = pointView;
	}
}
