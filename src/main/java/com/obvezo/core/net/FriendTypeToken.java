/*
 * A Gson type token for List<RelationInfo>, so that JSON arrays can be read into that generic list
 * type.
 */
package com.obvezo.core.net;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class FriendTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {

	final TencentWeiboApi host;
	FriendTypeToken(TencentWeiboApi host){
		this.host=host;
	}
}
