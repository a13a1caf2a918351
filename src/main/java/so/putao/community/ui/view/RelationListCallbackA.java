/*
 * TypeToken subclass that fixes the generic type List<RelationInfo>, so Gson can turn a JSON array
 * into relation objects; it holds the UnlinkResponseCallback it was built with.
 */
package so.putao.community.ui.view;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import so.putao.community.http.bean.RelationInfo;

class RelationListCallbackA extends TypeToken<List<RelationInfo>> {

    final UnlinkResponseCallback owner;

    RelationListCallbackA(UnlinkResponseCallback unlinkResponseCallback) {
        this.owner = unlinkResponseCallback;
    }
}
