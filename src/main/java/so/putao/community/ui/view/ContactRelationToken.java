/*
 * Gson type token for a list of RelationInfo, used by HomeMessageHandler to parse a contact's
 * sns_list JSON.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

 class ContactRelationToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
     final HomeMessageHandler owner;

     ContactRelationToken(HomeMessageHandler owner) {
        this.owner = owner;
    }
}
