/*
 * Gson type token that lets ContactItemTouchHandler parse a dropped contact's sns_list JSON into a
 * list of RelationInfo.
 */
package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListTypeToken2 extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {

    final ContactItemTouchHandler owner;

    RelationListTypeToken2(ContactItemTouchHandler ownerArg) {
        super();
        this.owner = ownerArg;
    }
}
