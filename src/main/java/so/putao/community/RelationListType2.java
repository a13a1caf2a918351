/*
 * Gson type token that captures List<RelationInfo> so JSON parses into a typed list.
 */
package so.putao.community;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListType2 extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {

	RelationListType2(SinaTimelineTask repository) {
		this.repository = repository;
	}

	final SinaTimelineTask repository;

}
