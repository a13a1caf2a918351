/*
 * Gson type token for List<RelationInfo>, letting a JSON array deserialise into typed RelationInfo
 * elements.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class FriendListTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
    final FriendsFragment owner;

    FriendListTypeToken(FriendsFragment friendsfragment) {
        owner = friendsfragment;
    }
}
