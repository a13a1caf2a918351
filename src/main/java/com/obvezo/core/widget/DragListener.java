/*
 * Drag lifecycle callbacks that DragListView sends to the listener given to setPointView.
 */
package com.obvezo.core.widget;

public interface DragListener {
	public void onDragCancelled();

	public void onDragDrop(int y, int x);

	public void onDragMove(int y, int x);

	public void onDragStart(int y, int x);
}
