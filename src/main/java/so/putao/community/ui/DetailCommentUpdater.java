/*
 * Runnable that DetailResultCallback posts to the UI thread. It casts its result to SnsCommentLine
 * and hands it to WeiboDetailActivity, and any other non-null type throws ClassCastException.
 */
package so.putao.community.ui;

import so.putao.community.businessbean.SnsCommentLine;

class DetailCommentUpdater implements Runnable {
	final DetailResultCallback parent;

    final Object result;

    DetailCommentUpdater(final DetailResultCallback that, final Object res) {
		parent = that;
        result = res;
	}

	@Override
	public void run() {
		parent.activity
                .handleCommentLine((SnsCommentLine) result);
	}
}
