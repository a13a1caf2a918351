/*
 * Callback receiving the slot position and label that IndexBar selects.
 */
package com.obvezo.core.widget;

public abstract interface IndexChangeListener {
	public abstract void onIndexChanged(int position, String indexStr);
}
