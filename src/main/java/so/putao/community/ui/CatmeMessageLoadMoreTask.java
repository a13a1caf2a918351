/*
 * Loads the next page of the message list in the background and appends it on the UI thread.
 * loadMessages asks the SinaWeiboApi provider (slot 1) for the next comment, like and follow
 * lines, each starting below the last id it holds. It asks the TencentWeiboApi provider (slot 2)
 * for the next mention page from the saved time and id. The new pages are left in the activity's
 * four message lists. showMessages merges those lists into pendingMessages, sorts by time, copies
 * one ten-item slice into adapterData and advances page. It continues from the state a
 * CatmeMessageRefreshListener refresh leaves: page, the four lines and pendingMessages.
 */
package so.putao.community.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

import com.obvezo.core.sns.SinaWeiboApi;
import com.obvezo.core.net.TencentWeiboApi;
import com.obvezo.core.util.CatmeTimeComparator;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.CatmeMessage;
import so.putao.community.businessbean.CatmeMessageLine;

class CatmeMessageLoadMoreTask extends AsyncTask {

    final CatmeMessageActivity activity;
    CatmeMessageLoadMoreTask(CatmeMessageActivity catmeMessageActivity) {
        activity = catmeMessageActivity;
    }

    /**
     * Runs off the UI thread through doInBackground, and the pa arguments are never read. Results
     * are not returned but written into activity fields, which showMessages later reads through
     * unreadMessages, readMessages, sentMessages and archivedMessages.
     */
    protected String loadMessages(Integer ...pa) {
        if (CommunityHelper.getPreferences().isSinaBound()) {
            // Slot 1 of getAuthProvider is cast to SinaWeiboApi. A null provider skips the whole
            // block and leaves all of its fields untouched.
            SinaWeiboApi api = (SinaWeiboApi) CommunityHelper.getPreferences().getAuthProvider(1);
            if (api != null) {
                // The current lines are kept so the catch block can put back any line whose new
                // page was not taken.
                CatmeMessageLine oldCommentLine = activity.commentLine;
                CatmeMessageLine oldLikeLine = activity.likeLine;
                CatmeMessageLine oldFollowLine = activity.followLine;
                try {
                    if (CommunityHelper.getPreferences().isSinaBound()) {
                        long maxCommentId = 0;
                        if (activity.commentLine.messages != null && activity.commentLine.messages.size() > 0) {
                            // The cursor is the last message's idstr minus 1, so the next fetch
                            // starts just below what is loaded: a last idstr of "5000" gives 4999.
                            // A non-numeric idstr makes parseLong throw, which lands in the catch
                            // below.
                            maxCommentId = Long.parseLong(activity.commentLine.messages.get(activity.commentLine.messages.size() - 1).idstr) - 1;
                        }
                        long maxLikeId = 0;
                        if (activity.likeLine.messages != null && activity.likeLine.messages.size() > 0) {
                            maxLikeId = Long.parseLong(activity.likeLine.messages.get(activity.likeLine.messages.size() - 1).idstr) - 1;
                        }
                        long maxFollowId = 0;
                        if (activity.followLine.messages != null && activity.followLine.messages.size() > 0) {
                            maxFollowId = Long.parseLong(activity.followLine.messages.get(activity.followLine.messages.size() - 1).idstr) - 1;
                        }
                        // A cursor of 0 (null or empty list, or last id 1) marks that source as exhausted.
                        if (maxCommentId == 0) {
                            activity.hasUnreadComment = false;
                        }
                        if (maxLikeId == 0) {
                            activity.hasUnreadLike = false;
                        }
                        if (maxFollowId == 0) {
                            activity.hasUnreadFollow = false;
                        }
                        // The three lines and three lists are replaced before any fetch. A source
                        // that is skipped or returns an error_code therefore adds nothing to this
                        // page.
                        activity.commentLine = new CatmeMessageLine();
                        activity.likeLine = new CatmeMessageLine();
                        activity.followLine = new CatmeMessageLine();
                        activity.unreadMessages = new ArrayList();
                        activity.readMessages = new ArrayList();
                        activity.sentMessages = new ArrayList();
                        // A source is fetched only while it still reports more and has a nonzero
                        // cursor.
                        if (activity.hasUnreadComment && maxCommentId != 0) {
                            // Each fetch asks for "10" items.
                            activity.commentLine = api.fetchCommentLine(maxCommentId, "10");
                            if (TextUtils.isEmpty(activity.commentLine.error_code)) {
                                activity.unreadMessages = activity.commentLine.messages;
                                // A source counts as having more only when over 8 items come back:
                                // 10 or 9 keep the flag true, 8 or fewer clear it.
                                activity.hasUnreadComment = activity.unreadMessages.size() > 8;
                            }
                        }
                        if (activity.hasUnreadLike && maxLikeId != 0) {
                            activity.likeLine = api.fetchLikeLine(maxLikeId, "10");
                            if (TextUtils.isEmpty(activity.likeLine.error_code)) {
                                // Like pages are held in readMessages and follow pages in
                                // sentMessages; showMessages merges all four lists the same way.
                                activity.readMessages = activity.likeLine.messages;
                                activity.hasUnreadLike = activity.readMessages.size() > 8;
                            }
                        }
                        if (activity.hasUnreadFollow && maxFollowId != 0) {
                            activity.followLine = api.fetchFollowLine(maxFollowId, "10");
                            if (TextUtils.isEmpty(activity.followLine.error_code)) {
                                activity.sentMessages = activity.followLine.messages;
                                activity.hasUnreadFollow = activity.sentMessages.size() > 8;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Lines whose page was not taken keep their previous cursor.
                    if (activity.unreadMessages != activity.commentLine.messages) {
                        // The test compares references. A line whose messages list became the
                        // matching activity list keeps its new cursor. Any other line, whether
                        // skipped, failed with an error_code or not yet reached, gets its old one
                        // back.
                        activity.commentLine = oldCommentLine;
                    }
                    if (activity.readMessages != activity.likeLine.messages) {
                        activity.likeLine = oldLikeLine;
                    }
                    if (activity.sentMessages != activity.followLine.messages) {
                        activity.followLine = oldFollowLine;
                    }
                    e.printStackTrace();
                }
            }
        }

        if (CommunityHelper.getPreferences().isTencentBound()) {
            // Slot 2 is cast to TencentWeiboApi. Unlike the Sina lines, mentions page from the
            // lastTimemap and lastIdr of the current mentionLine rather than from a message id.
            TencentWeiboApi tencentWeiboApi = (TencentWeiboApi) CommunityHelper.getPreferences().getAuthProvider(2);
            if (tencentWeiboApi != null) {
                CatmeMessageLine oldMentionLine = activity.mentionLine;
                try {
                    // A fetch happens only when the current mention line already holds messages;
                    // otherwise mentionLine and archivedMessages stay as they were.
                    if (activity.mentionLine.messages != null && activity.mentionLine.messages.size() > 0) {
                        CatmeMessage aeatmeMessage = activity.mentionLine.messages.get(activity.mentionLine.messages.size() - 1);
                        long timemap = activity.mentionLine.lastTimemap;
                        String idr = activity.mentionLine.lastIdr;
                        activity.mentionLine = new CatmeMessageLine();
                        activity.archivedMessages = new ArrayList();
                        if (aeatmeMessage != null) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                            // The first argument is 1 here and 0 in a refresh. idr and timemap
                            // come from the line being replaced.
                            activity.mentionLine = tencentWeiboApi.getMessages(1, idr, timemap, "10");
                            if (TextUtils.isEmpty(activity.mentionLine.error_code)) {
                                activity.archivedMessages = activity.mentionLine.messages;
                                activity.hasUnreadMention = activity.archivedMessages.size() > 8;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception puts back the previous mention line, so its lastTimemap and
                    // lastIdr are reused on the next attempt.
                    activity.mentionLine = oldMentionLine;
                    e.printStackTrace();
                }
            }
        }
        // This is the only return, so the result is always null; showMessages never reads its
        // argument.
        return null;
    }

    /**
     * Runs on the UI thread through onPostExecute. pendingMessages still holds every message since
     * the last refresh, so adding the new pages and sorting again keeps one time-ordered list.
     * adapterData receives only the slice for the current page.
     */
    protected void showMessages(String result) {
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

        // Takes sorted indexes page*10 through (page+1)*10-1; with page 1 that is 10 to 19, after
        // the refresh's 0 to 9.
        int size = 0;
         for (CatmeMessage message : activity.pendingMessages) {
            // The loop breaks once size reaches (page+1)*10, so later messages stay in
            // pendingMessages for a later page.
            if (size < (activity.page + 1) * 10 && size >= activity.page * 10) {
                activity.adapterData.add(message);
            }

            if (size >= (activity.page + 1) * 10) {
                break;
            }
            size++;
         }
        // More remains if any source may still have items, or if pendingMessages holds over two
        // messages beyond those shown. For example, 30 pending and 20 shown gives 20 < 28, so
        // hasMore is true.
        activity.hasMore = activity.hasUnreadMention || activity.hasUnreadComment || activity.hasUnreadLike
                || activity.hasUnreadFollow || activity.adapterData.size() < activity.pendingMessages.size() - 2;
        if (!activity.hasMore) {
            // A fixed short toast appears when nothing more is expected.
            Toast.makeText(activity, "数据已全部加载完", Toast.LENGTH_SHORT).show();
        }
        // The footer container is hidden once nothing more is expected, while its progress view is
        // made invisible either way.
        activity.footerView.findViewById(R.id.container).setVisibility(activity.hasMore ? View.VISIBLE : View.GONE);
        activity.footerView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
        activity.adapter.notifyDataSetChanged();
        // page advances only after the slice is taken, so the next run copies the following ten
        // indexes.
        activity.page++;
        activity.loadingMore = false;
    }

    /**
     * AsyncTask runs doInBackground off the UI thread and onPostExecute on it, so all network
     * calls sit in loadMessages and all view work in showMessages.
     */
    @Override
    protected Object doInBackground(Object[] paArr) {
        return loadMessages((Integer[]) paArr);
    }

    @Override
    protected void onPostExecute(Object o) {
        showMessages((String) o);
    }


}
