/*
 * Gson type token used by ContactUpdateTask to parse a contact's sns_list JSON into a list of
 * RelationInfo.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

 class RelationInfoToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
     final ContactUpdateTask owner;

     RelationInfoToken(ContactUpdateTask owner) {
        this.owner = owner;
    }
}
