/*
 * Runs a refresh through the listener on an AsyncTask: onPreRefresh first, onRefresh on the
 * background thread, then onPostRefresh and the container's onRefreshComplete. When
 * UserSession.newCount is positive, the background step posts the new-count tip to the container's
 * handler and holds the task open for five seconds. That delays completion for the same time.
 */
package com.obvezo.core.widget.pull2refresh;

import android.os.AsyncTask;

import so.putao.community.UserSession;

class DelayedRefreshTask extends AsyncTask<Void, Void, Void> {
	private PullDownRefreshListener callback;
	final PullRefreshContainer owner;

	DelayedRefreshTask(PullRefreshContainer owner, PullDownRefreshListener callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}

	protected Void runInBackground(Void[] params) {
		if (callback != null)
			callback.onRefresh();
		// Read after onRefresh returns, so a count set during the refresh is seen here.
		if (UserSession.newCount > 0 ) {
			owner.handler.post(new DelayedRefreshRunnable(this));
			// keep the new-count tip visible for a while
			try {
				Thread.sleep(5000);
			} catch (Exception e) {
			}
		}
		return null;
	}

	protected void onFinished(Void result) {
		if (callback != null)
			callback.onPostRefresh();
		super.onPostExecute(result);
		// Runs after the listener's onPostRefresh, so the container finishes only once the
		// listener has.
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
