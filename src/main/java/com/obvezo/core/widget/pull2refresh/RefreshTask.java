/*
 * Runs a refresh through the listener on an AsyncTask: onPreRefresh first, onRefresh on the
 * background thread, then onPostRefresh and the layout's onRefreshComplete. A null listener skips
 * the callbacks, but the layout is still told the refresh is complete.
 */
package com.obvezo.core.widget.pull2refresh;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Void, Void, Void> {
	private PullDownRefreshListener callback;
	final PullRefreshLayout owner;

	RefreshTask(PullRefreshLayout owner, PullDownRefreshListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	protected Void runInBackground(Void[] params) {
		if (callback != null)
			callback.onRefresh();
		return null;
	}

	protected void onFinished(Void result) {
		if (callback != null)
			callback.onPostRefresh();
		super.onPostExecute(result);
		owner.onRefreshComplete();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onFinished(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (callback != null)
			callback.onPreRefresh();
	}
}
