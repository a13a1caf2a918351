/*
 * Gson type token for List<RelationInfo>; it keeps the element type, which a plain List.class
 * would lose.
 */
package so.putao.community.ui;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListTypeToken extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
    final SingleSnsToFriendActivity activity;

    RelationListTypeToken(SingleSnsToFriendActivity activity){
        this.activity = activity;
    }
}
