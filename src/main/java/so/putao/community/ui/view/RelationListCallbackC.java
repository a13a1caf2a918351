package so.putao.community.ui.view;

import java.util.List;

import com.b.b.d.g;

import so.putao.community.http.bean.RelationInfo;

/**
 * Typed for a list of RelationInfo; it only keeps the WeiboListFragment that created it.
 */
class RelationListCallbackC extends g<List<RelationInfo>> {

    final WeiboListFragment owner;

    RelationListCallbackC(WeiboListFragment weiboListFragment) {
        this.owner = weiboListFragment;
    }
}
