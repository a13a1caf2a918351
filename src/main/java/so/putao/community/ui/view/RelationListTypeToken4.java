package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

/**
 * Subclassing keeps List<RelationInfo> readable at runtime from the generic superclass.
 */
class RelationListTypeToken4 extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
    final FriendsFragment owner;

    RelationListTypeToken4(FriendsFragment friendsfragment) {
        owner = friendsfragment;
    }
}
