/*
 * Captures List<RelationInfo> for Gson so ContactAdapter can decode a contact's sns_list JSON.
 */
package so.putao.community.adapter;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationInfoListToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
	final ContactAdapter adapter;

	RelationInfoListToken(ContactAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
