/*
 * Drives the three stages of PullDownRefreshListener for CatmeMessageActivity. onPreRefresh shows
 * the footer loader. onRefresh fetches the first pages into the activity's four message lists.
 * onPostRefresh builds the list from them and finally calls activity.loadMessages. It resets the
 * paging state that CatmeMessageLoadMoreTask later continues from.
 */
package so.putao.community.ui;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import com.obvezo.core.util.CatmeTimeComparator;
import com.obvezo.core.sns.SinaWeiboApi;
import com.obvezo.core.net.TencentWeiboApi;
import com.obvezo.core.widget.pull2refresh.PullDownRefreshListener;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.adapter.CatmeMessageAdapter;
import so.putao.community.businessbean.CatmeMessage;

/**
 * Pull-to-refresh for the message list: reloads the first page from SinaWeiboApi (slot 1) and
 * TencentWeiboApi (slot 2), merges, sorts by time and shows up to 10.
 */
class CatmeMessageRefreshListener extends PullDownRefreshListener {

    final CatmeMessageActivity activity;
    CatmeMessageRefreshListener(CatmeMessageActivity catmeMessageActivity) {
        activity = catmeMessageActivity;
    }

    @Override
    public void onPreRefresh() {
        // hasMore is reset here and recomputed in onPostRefresh.
        activity.showFooterLoading();
        activity.hasMore = true;
    }

    @Override
    public void onRefresh() {
        // Every list is replaced rather than cleared. A source that is unbound or fails therefore
        // leaves an empty list, not the previous refresh's items.
        activity.pendingMessages = new ArrayList<>();
        activity.adapterData = new ArrayList<>();
        // page 1 names the next slice load-more will take, because this refresh fills slice 0
        // itself.
        activity.page = 1;
        activity.unreadMessages = new ArrayList<>();
        activity.readMessages = new ArrayList<>();
        activity.sentMessages = new ArrayList<>();
        activity.archivedMessages = new ArrayList<>();
        if (CommunityHelper.getPreferences().isSinaBound()) {
            SinaWeiboApi api = (SinaWeiboApi) CommunityHelper.getPreferences().getAuthProvider(1);
            if (api != null) {
                try {
                    // A cursor of 0 asks for the newest items. All three lines are fetched before
                    // any is checked, so an exception in a later fetch skips every assignment
                    // below. The lists then stay empty and the hasUnread flags keep their old
                    // values.
                    activity.commentLine = api.fetchCommentLine(0, "10");
                    activity.likeLine = api.fetchLikeLine(0, "10");
                    activity.followLine = api.fetchFollowLine(0, "10");
                    if (TextUtils.isEmpty(activity.commentLine.error_code)) {
                        activity.unreadMessages = activity.commentLine.messages;
                        // Over 8 of the 10 asked for means this source may have more. The flag
                        // feeds hasMore in onPostRefresh and gates load-more fetches.
                        activity.hasUnreadComment = activity.unreadMessages.size() > 8;
                    }
                    if (TextUtils.isEmpty(activity.likeLine.error_code)) {
                        activity.readMessages = activity.likeLine.messages;
                        activity.hasUnreadLike = activity.readMessages.size() > 8;
                    }
                    if (TextUtils.isEmpty(activity.followLine.error_code)) {
                        activity.sentMessages = activity.followLine.messages;
                        activity.hasUnreadFollow = activity.sentMessages.size() > 8;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (CommunityHelper.getPreferences().isTencentBound()) {
            TencentWeiboApi tencentWeiboApi = (TencentWeiboApi) CommunityHelper.getPreferences().getAuthProvider(2);
            if (tencentWeiboApi != null) {
                // Starts from 0, id "0" and time 0. The returned line's lastIdr and lastTimemap
                // are what load-more pages from next.
                activity.mentionLine = tencentWeiboApi.getMessages(0, "0", 0, "10");
                if (TextUtils.isEmpty(activity.mentionLine.error_code)) {
                    activity.archivedMessages = activity.mentionLine.messages;
                    // A null messages list counts as no more mentions.
                    activity.hasUnreadMention = activity.archivedMessages != null && activity.archivedMessages.size() > 8;
                }
            }
        }
    }

    @Override
    public void onPostRefresh() {
        // Here hasMore depends only on the four flags. Load-more also counts pending messages not
        // yet shown.
        activity.hasMore = activity.hasUnreadMention || activity.hasUnreadComment || activity.hasUnreadLike || activity.hasUnreadFollow;
        activity.footerView.findViewById(R.id.container).setVisibility(activity.hasMore ? View.VISIBLE : View.GONE);
        activity.footerView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
        if (activity.unreadMessages != null && activity.unreadMessages.size() > 0) {
            activity.pendingMessages.addAll(activity.unreadMessages);
        }
        if (activity.readMessages != null && activity.readMessages.size() > 0) {
            activity.pendingMessages.addAll(activity.readMessages);
        }
        if (activity.sentMessages != null && activity.sentMessages.size() > 0) {
            activity.pendingMessages.addAll(activity.sentMessages);
        }
        if (activity.archivedMessages != null && activity.archivedMessages.size() > 0) {
            activity.pendingMessages.addAll(activity.archivedMessages);
        }
        CatmeTimeComparator timeComparator = new CatmeTimeComparator();
        Collections.sort(activity.pendingMessages, timeComparator);

        int size = 0;
         for (CatmeMessage message : activity.pendingMessages) {
            // Copies sorted indexes 0 to 9; anything after stays in pendingMessages for load-more
            // to slice.
            if (size > 9){
                break;
            }
            activity.adapterData.add(message);
            size++;
         }

        // A new adapter is set over adapterData, which onRefresh replaced with a new list.
        // Load-more later appends to this same list and calls notifyDataSetChanged.
        activity.adapter = new CatmeMessageAdapter(activity, activity.adapterData);
        activity.listView.setAdapter(activity.adapter);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.loadingMore = false;
        // Called last, once the adapter is set and loadingMore is cleared.
        activity.loadMessages();
    }
}
