/*
 * Accepts a comment-line result on any thread and wraps it in DetailCommentUpdater. This makes
 * handleCommentLine always run on the activity's UI thread.
 */
package so.putao.community.ui;

import so.putao.community.ResultCallback2;

class DetailResultCallback implements ResultCallback2 {
	final WeiboDetailActivity activity;

    DetailResultCallback(final WeiboDetailActivity that) {
		activity = that;
	}

	@Override
	public void onResult(final Object cl) {
		activity.runOnUiThread(new DetailCommentUpdater(this, cl));
	}
}
