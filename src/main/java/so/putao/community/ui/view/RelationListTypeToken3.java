/*
 * Gson type token for List<RelationInfo>, used by ContactItemClickListener to parse a contact's
 * sns_list JSON.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListTypeToken3 extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {

	final ContactItemClickListener contactHandler;

	RelationListTypeToken3(ContactItemClickListener contactHandler2) {
		this.contactHandler = contactHandler2;
	}
}
