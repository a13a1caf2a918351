/*
 * Gson TypeToken subclass that captures List<RelationInfo> for deserialization. The activity field
 * is stored but not read in this class.
 */
package so.putao.community.ui;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListTypeToken2 extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {

	final WeiboDetailActivity activity;

    RelationListTypeToken2(final WeiboDetailActivity that) {
		activity = that;
	}
}
