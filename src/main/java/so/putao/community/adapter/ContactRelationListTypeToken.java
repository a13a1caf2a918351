/*
 * Gson type token for List<RelationInfo>. Subclassing keeps the generic type, so getType() can
 * drive Gson.fromJson. It also holds a FriendItemHolder.
 */
package so.putao.community.adapter;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

/**
 * RelationInfo 列表的类型标记
 */
class ContactRelationListTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {

    final FriendItemHolder owner;

    ContactRelationListTypeToken(FriendItemHolder owner) {
        super();
        this.owner = owner;
    }
}
