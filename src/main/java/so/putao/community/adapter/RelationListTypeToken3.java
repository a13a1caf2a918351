package so.putao.community.adapter;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

/**
 * Captures List<RelationInfo> as a generic type for Gson and keeps a reference to its
 * ContactListAdapter.
 */
class RelationListTypeToken3 extends
		com.google.gson.reflect.TypeToken<List<RelationInfo>> {
	final ContactListAdapter owner;

	RelationListTypeToken3(ContactListAdapter owner) {
		this.owner = owner;
	}
}
