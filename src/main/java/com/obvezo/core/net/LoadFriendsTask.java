/*
 * A Runnable that loads one page of friends from the host at the given offset, then hands the
 * resulting list to the callback on the same thread that ran it.
 */
package com.obvezo.core.net;

import android.content.Context;

import java.util.List;

import so.putao.community.ResultCallback2;
import so.putao.community.businessbean.SnsUser;

class LoadFriendsTask implements Runnable {

	final TencentWeiboApi host;
	final Context context;
	final int offset;
	final ResultCallback2 callback;

	LoadFriendsTask(TencentWeiboApi host, Context context,
			int offset, ResultCallback2 callback) {
		this.host = host;
		this.context = context;
		this.offset = offset;
		this.callback = callback;
	}

	public void run() {

		List<SnsUser> value = host.getFriends(context, offset);
		callback.onResult(value);

	}
}
