/*
 * Background job that fetches one page of the type code 3 feed for the fragment behind
 * RelationLoadTask and stores it in renrenList. It then posts FeedUpdateRunnable to the UI thread
 * to display the result.
 */
package so.putao.community.ui.view;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;

import so.putao.community.http.bean.RelationInfo;

class FeedLoadRunnable implements Runnable {

    final RelationLoadTask owner;

    FeedLoadRunnable(RelationLoadTask relationLoadTask) {
        this.owner = relationLoadTask;
    }

    @Override
    public void run() {
        try {
            // The key 3 relation supplies the s_id; if that relation is missing, the dereference
            // throws and the catch below handles it.
            RelationInfo info = owner.owner.relationMap.get(Integer.valueOf(3));
            owner.owner.renrenList = RenrenBusiness.getInstance().getFeedByUId(info.s_id, owner.owner.renrenPage, new ErrorMsgHolder());
        } catch (Exception e) {
            e.printStackTrace();
            owner.owner.renrenList = null;
        }
        // Posted after the try block, so the UI update runs after both success and failure, with a
        // null list in the failure case.
        owner.owner.getActivity().runOnUiThread(new FeedUpdateRunnable(this));
    }
}
