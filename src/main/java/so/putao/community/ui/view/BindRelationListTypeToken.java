/*
 * Gson type token that lets SnsUserItemClickListener parse a contact's stored sns_list JSON into a
 * list of RelationInfo.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class BindRelationListTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {

    final SnsUserItemClickListener owner;

    BindRelationListTypeToken(SnsUserItemClickListener ownerArg) {
        super();
        this.owner = ownerArg;
    }
}
