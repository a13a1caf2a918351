package so.putao.community.ui.view;

import java.util.List;

import com.b.b.d.g;

import so.putao.community.http.bean.RelationInfo;

/**
 * Typed for a list of RelationInfo; it only keeps the UnlinkResponseCallback that created it.
 */
class RelationListCallbackA extends g<List<RelationInfo>> {

    final UnlinkResponseCallback owner;

    RelationListCallbackA(UnlinkResponseCallback unlinkResponseCallback) {
        this.owner = unlinkResponseCallback;
    }
}
