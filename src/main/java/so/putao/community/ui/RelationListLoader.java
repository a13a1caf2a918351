/*
 * A Gson TypeToken subclass that captures List<RelationInfo> for deserialization and also holds
 * the detail activity.
 */
package so.putao.community.ui;

import java.util.List;

import so.putao.community.http.bean.RelationInfo;

class RelationListLoader extends com.google.gson.reflect.TypeToken<List<RelationInfo>> {
    final RenrenDetailActivity activity;

    RelationListLoader(RenrenDetailActivity activity) {
        this.activity = activity;
    }
}
