/*
 * Vertical strip of labels in equal-height slots that reports the touched slot to a
 * ContactsIndexChangeListener. setIndexes records the labels and a maximum character width;
 * onMeasure turns that width and a 300 px default height into the view size, onLayout splits the
 * inner height into itemHeight, and onDraw and onTouchEvent convert between slots and positions
 * with it. A "~" label appears as a search icon at the top in place of text.
 */
package com.obvezo.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

import so.putao.community.CommunityHelper;
import so.putao.community.R;

public class IndexBarContacts extends View {

	private ContactsIndexChangeListener listener;
	private String[] indexes;
	private Paint textPaint;
	private float itemHeight;
	private int selectedIndex;
	private float maxTextWidth;
	private Paint strokePaint;
	private boolean showSelection;
	private Bitmap searchIcon;
	/**
	 * pendingCount below 320 gives size 8, from 320 to 479 gives 12, and 480 or more gives 18; for
	 * example 350 gives 12.
	 */
	private int textSize = CommunityHelper.pendingCount < 480 ? (CommunityHelper.pendingCount < 320 ? 8 : 12) : 18;
	private int textColor = 0xffa6a9aa;

	public IndexBarContacts(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public IndexBarContacts(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public IndexBarContacts(Context context) {
		super(context);
		initPaints();
	}

	private int measureWidth(int paramInt) {
		int i = View.MeasureSpec.getMode(paramInt);
		int j = View.MeasureSpec.getSize(paramInt);
		// Default width is the paddings plus the widest label plus 10; 1073741824 is
		// MeasureSpec.EXACTLY and replaces it with the given size, and Integer.MIN_VALUE is
		// AT_MOST, which caps the default at that size.
		int k = (int) (getPaddingLeft() + getPaddingRight() + maxTextWidth + 10);
		if (i == 1073741824) {// 确切
			k = j;
		} else if (i == Integer.MIN_VALUE && k >= j) {
			k = j;
		}
		return k;
	}

	private void initPaints() {
		showSelection = false;
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		strokePaint = new Paint();
		strokePaint.setColor(textColor);
		strokePaint.setStyle(Style.STROKE);
		strokePaint.setStrokeWidth(3);
		searchIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_search_mini);
	}

	private int measureHeight(int paramInt) {
		int j = View.MeasureSpec.getMode(paramInt);
		int k = View.MeasureSpec.getSize(paramInt);
		// Height defaults to 300 px plus both paddings, with the same EXACTLY and AT_MOST rules as
		// the width.
		int i = getPaddingTop() + 300 + getPaddingBottom();
		if (j == 1073741824) {// 确切
			i = k;
		} else {
			if (j == Integer.MIN_VALUE && i >= k) {
				i = k;
			}
		}
		return i;
	}

	public String[] getIndexes() {
		return indexes;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float textCenterX = getMeasuredWidth() / 2;
		Rect textBounds = new Rect();
		if (indexes != null) {
			for (int i = 0; i < indexes.length; i++) {
				if (selectedIndex == i) {
					if (showSelection) {
						textPaint.getTextBounds(indexes[i], 0, indexes[i].length(), textBounds);
						// The selection box is vertically centred on the label's text height
						// within slot i and reaches 5 px beyond the widest label on each side; it
						// appears only while showSelection is true.
						float top = (itemHeight - textBounds.height()) / 2;
						RectF rectF = new RectF((getWidth() - maxTextWidth) / 2 - 5, i * itemHeight + top + getPaddingTop(), (getWidth() + maxTextWidth) / 2 + 5, (i + 1) * itemHeight + top + getPaddingTop());
						canvas.drawRect(rectF, strokePaint);
					}
				}
				if (indexes[i].equals("~")) {
					canvas.drawBitmap(searchIcon, (getWidth() - searchIcon.getWidth()) / 2, getPaddingTop(), null);
				} else {
					// Each label's baseline sits on the bottom edge of its slot, horizontally
					// centred.
					canvas.drawText(indexes[i], textCenterX, (i + 1) * itemHeight + getPaddingTop(), textPaint);
				}
			}

		}
	}

	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
		int i = getMeasuredHeight();
		// Integer division happens before the float store, so 600 px of inner height split over 27
		// labels gives 22.
		if (indexes != null)
			itemHeight = (i - getPaddingBottom() - getPaddingTop()) / indexes.length;
	}

	protected void onMeasure(int paramInt1, int paramInt2) {
		setMeasuredDimension(measureWidth(paramInt1), measureHeight(paramInt2));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Touch y over itemHeight picks the slot and is clamped to the first or last slot, so y 95
		// with itemHeight 22 gives slot 4.
		int i = (int) ((int) event.getY() / itemHeight);
		if (i >= indexes.length) {
			i = indexes.length - 1;
		} else if (i < 0) {
			i = 0;
		}
		if ((event.getAction() == MotionEvent.ACTION_DOWN) || (event.getAction() == MotionEvent.ACTION_MOVE)) {
			selectedIndex = i;
			invalidate();
			if (listener != null)
				listener.onIndexChanged(i, indexes[i]);
			setPressed(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			setPressed(false);
		}
		// Returning true keeps the moves and the final up of the gesture coming to this view.
		return true;
	}

	public void setIndexes(String[] indexes) {
		this.indexes = indexes;
		if (this.indexes != null) {
			float[] textWidths = new float[this.indexes.length];
			// Only the first indexes.length - 1 characters of the joined labels are measured, so
			// for three labels two widths are filled and the third entry stays 0; sorting moves
			// that zero to the front, and the maximum comes from the measured widths.
			textPaint.getTextWidths(String.join("", this.indexes), 0, this.indexes.length - 1, textWidths);
			Arrays.sort(textWidths);
			maxTextWidth = textWidths[(textWidths.length - 1)];
		}
	}

	public void setOnIndexChangeListener(ContactsIndexChangeListener listener) {
		this.listener = listener;
	}

	public void setSelectIndex(int paramInt) {
		selectedIndex = paramInt;
		invalidate();
	}
}
