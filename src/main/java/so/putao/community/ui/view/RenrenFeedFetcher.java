/*
 * Fetches one page of feed for network 3 in the background. It requests the stored renrenUid's
 * feed at the StatusTabView's renrenPage, stores it in renrenStatuses, then hands off to
 * RenrenFeedUiUpdate on the UI thread.
 */
package so.putao.community.ui.view;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;

import so.putao.community.CommunityHelper;

class RenrenFeedFetcher implements Runnable {
    final FeedLoader owner;

    RenrenFeedFetcher(FeedLoader feedloader) {
        owner = feedloader;
    }

    public void run() {
        try {
            owner.owner.renrenStatuses = RenrenBusiness.getInstance().getFeedByUId(CommunityHelper.getPreferences().renrenUid, owner.owner.renrenPage, new ErrorMsgHolder());
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any exception leaves renrenStatuses null, and the UI update below still runs.
            owner.owner.renrenStatuses = null;
        }
        owner.owner.getActivity().runOnUiThread(new RenrenFeedUiUpdate(this));
    }
}
