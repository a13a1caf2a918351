/*
 * A Runnable that asks the host for the comment line of the given id and flag, then passes the
 * result to the callback on the same thread that ran the fetch.
 */
package com.obvezo.core.net;

import so.putao.community.ResultCallback2;
import so.putao.community.businessbean.SnsCommentLine;

class LoadCommentTask implements Runnable {

	final TencentWeiboApi host;
	final String commentId;
	final boolean flag;
	final ResultCallback2 callback;

	LoadCommentTask(TencentWeiboApi host, String commentId, boolean flag, ResultCallback2 callback) {
		this.host = host;
		this.commentId = commentId;
		this.flag = flag;
		this.callback= callback;
	}

	public void run() {
		SnsCommentLine lineValue = host.getCommentLine(commentId, flag);
		callback.onResult(lineValue);
	}
}
