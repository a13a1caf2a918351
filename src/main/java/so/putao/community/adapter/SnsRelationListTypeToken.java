/*
 * Gson type token for List<RelationInfo>. DeleteFriendCallback uses its getType() to parse a
 * contact's sns_list JSON.
 */
package so.putao.community.adapter;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

/**
 * RelationInfo 列表的类型标记
 */
class SnsRelationListTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {

    final DeleteFriendCallback parent;

    SnsRelationListTypeToken(DeleteFriendCallback parent) {
        super();
        this.parent = parent;
    }
}
