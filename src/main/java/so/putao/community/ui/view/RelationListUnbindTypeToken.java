/*
 * Gson type token for List<RelationInfo>; UnbindDialogListener uses it to parse the contact's
 * relation JSON.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListUnbindTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
	final UnbindDialogListener outer;

	RelationListUnbindTypeToken(UnbindDialogListener outer2) {
		this.outer = outer2;
	}
}
