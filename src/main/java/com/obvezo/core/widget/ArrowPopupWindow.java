package com.obvezo.core.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Drop-down popup under an anchor view; items stack vertically unless a content view replaces
 * them. A touch outside closes it.
 */
public class ArrowPopupWindow extends PopupWindow {
	private final View anchor;
	private final LinearLayout items;

	public ArrowPopupWindow(View anchor) {
		super(anchor.getContext());
		this.anchor = anchor;
		items = new LinearLayout(anchor.getContext());
		items.setOrientation(LinearLayout.VERTICAL);
		setContentView(items);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void addItem(View item, LinearLayout.LayoutParams params) {
		items.addView(item, params);
	}

	public void show() {
		showAsDropDown(anchor);
	}
}
