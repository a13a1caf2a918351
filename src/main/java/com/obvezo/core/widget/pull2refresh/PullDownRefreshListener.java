package com.obvezo.core.widget.pull2refresh;

/**
 * The three steps of one refresh: onPreRefresh and onPostRefresh run on the UI thread, onRefresh
 * on a worker thread between them.
 */
public abstract class PullDownRefreshListener {

	public abstract void onPreRefresh();

	public abstract void onRefresh();

	public abstract void onPostRefresh();
}
