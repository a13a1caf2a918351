/*
 * Moves a network 2 timeline result onto the UI thread, where TencentFeedUiUpdate reports it to
 * the StatusTabView.
 */
package so.putao.community.ui.view;

import so.putao.community.ResultCallback2;

class TencentFeedCallback implements ResultCallback2 {
    final FeedLoader owner;

    TencentFeedCallback(FeedLoader feedloader) {
        owner = feedloader;
    }

    public void onResult(Object obj) {
        owner.owner.getActivity().runOnUiThread(new TencentFeedUiUpdate(this, obj));
    }
}
