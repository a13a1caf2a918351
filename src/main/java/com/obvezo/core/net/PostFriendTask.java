/*
 * A Runnable that posts the given name-value parameters, form-encoded as UTF-8, to the friend-add
 * path through the API client and logs the reply body.
 */
package com.obvezo.core.net;

import java.io.IOException;
import java.net.ConnectException;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;

import so.putao.community.CommunityHelper;
import com.obvezo.core.util.Logger;

class PostFriendTask implements Runnable {

	final TencentWeiboApi host;
	final List params;
	

    PostFriendTask(TencentWeiboApi host, List params){
    	this.host = host;
    	this.params = params;
    }

    public void run() {
           // Connection and I/O failures are swallowed, so a failed request leaves no trace except
           // the missing log line.
           try {
        
        	   Logger.logError("CreatFreand", CommunityHelper.getApiClient().post(UrlKeys.FRIEND_ADD_PATH, new UrlEncodedFormEntity(params, "UTF-8")).execute().getBody());
            } catch (ConnectException e) {
            } catch (IOException e) {
            }
       
    }
}
