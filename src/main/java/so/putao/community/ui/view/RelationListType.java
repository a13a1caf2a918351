/*
 * Gson type token for List<RelationInfo>, used so fromJson can turn a contact's sns_list JSON into
 * typed relations.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListType extends
		com.google.gson.reflect.TypeToken<List<RelationInfo>> {
	final ContactProfileView profileView;

	RelationListType(ContactProfileView contactProfileView) {
		this.profileView = contactProfileView;
	}
}
