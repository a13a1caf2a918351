/*
 * A Runnable that fetches one page of users from the host at the given offset, then passes the
 * resulting list straight to the callback on the thread that ran the task.
 */
package com.obvezo.core.net;

import android.content.Context;

import java.util.List;

import so.putao.community.ResultCallback2;
import so.putao.community.businessbean.SnsUser;

class LoadUsersTask implements Runnable {

	final TencentWeiboApi host;
	final Context context;
	final int offset;
	final ResultCallback2 callback;
	

    LoadUsersTask(TencentWeiboApi host, Context context, int offset, ResultCallback2 callback){
    	this.host = host;
    	this.context = context;
    	this.offset = offset;
    	this.callback = callback;
    }

    public void run() {

        List<SnsUser> value = host.getUsers(context, offset);
        callback.onResult(value);
       
    }
}
