/*
 * Gson type token for List<RelationInfo>. It keeps the generic type for getType() and holds a
 * FriendItemHolder.
 */
package so.putao.community.adapter;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

/**
 * RelationInfo 列表的类型标记
 */
class RelationListTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {

    final FriendItemHolder owner;

    RelationListTypeToken(FriendItemHolder owner) {
        super();
        this.owner = owner;
    }
}
