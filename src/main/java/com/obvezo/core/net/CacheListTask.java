/*
 * A Runnable that, on whichever thread runs it, saves the given list of line models through the
 * database helper's line-model DAO.
 */
package com.obvezo.core.net;

import java.util.List;

import so.putao.community.CommunityHelper;

class CacheListTask implements Runnable {

	final TencentWeiboApi host;
	final List items;

	CacheListTask(TencentWeiboApi host, List items) {
		this.host = host;
		this.items = items;
	}

	public void run() {
		CommunityHelper.getDatabaseHelper().getLineModelDao().saveLineModels(items);
	}
}
