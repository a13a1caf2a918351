/*
 * Checks one followed account for a newer post, records it, and may show a notification.
 * ServiceHandler creates one instance per AttentionInfo, passing the hour at dispatch, and runs it
 * on the shared executor. run fetches the newest status, through RenrenBusiness for sns_id 3 or
 * through the session's AuthProvider for any other id. It compares that status's time with
 * attention.new_status_time and may notify. When the time is newer, it stores the status as JSON
 * together with the new time through the attention DAO. Since new_status_time is raised in the
 * same step, a post with the same time does not notify again.
 */
package so.putao.community.service;

import android.text.Html;
import android.text.TextUtils;

import com.obvezo.core.net.AuthProvider;
import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.Status;
import so.putao.community.businessbean.TimeLine;
import so.putao.community.http.bean.AttentionInfo;

class AttentionChecker implements Runnable {
    final ServiceHandler owner;
    final AttentionInfo attention;
    /**
     * Hour of day, 0 to 23, captured when the check was scheduled; notifications need 8 or more,
     * so checks queued earlier update the record silently.
     */
    final int hour;

    AttentionChecker(ServiceHandler serviceHandler, AttentionInfo attentionInfo, int n) {
        this.owner = serviceHandler;
        this.attention = attentionInfo;
        this.hour = n;
    }

    @Override
    public void run() {
        // The fetch path is chosen by sns_id: only 3 uses the RenrenBusiness feed, and every other
        // id goes through the AuthProvider that UserSession holds for it.
        switch (this.attention.sns_id) {
            case 3:
                // When id 3 is not bound, nothing is fetched, shown or stored for this attention.
                if (CommunityHelper.getPreferences()
                        .isSnsBound(3)) {
                    // Starts empty so that a thrown fetch leaves size 0 and the record is left
                    // untouched; a null return is also guarded below.
                    List<Status> statuses = new ArrayList<Status>();
                    try {
                        statuses = RenrenBusiness
                                .getInstance()
                                .getFeedByUserIdSingle(this.attention.s_id, new ErrorMsgHolder());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if ((statuses != null) && (statuses.size() > 0)) {
                        // Only the first element is used as the newest post; the order comes from
                        // getFeedByUserIdSingle.
                        Status status = statuses.get(0);
                        if (status != null)
                            try {
                                long l = status.getLongTime();
                                // A notification needs uploadCounter not positive, a strictly
                                // newer time and hour 8 or later. Example: stored time 1000,
                                // status time 1500, hour 9, uploadCounter 0 shows it; at hour 7 it
                                // is skipped, yet the record below is still updated.
                                if (CommunityHelper.uploadCounter <= 0) {
                                    if (l > this.attention.new_status_time) {
                                        if (this.hour >= 8)
                                            this.owner.service
                                                    .showNotification(
                                                            6,
                                                            String.format(
                                                                    this.owner.service
                                                                            .getApplication()
                                                                            .getString(
                                                                                    R.string.focuson_tip),
                                                                    this.attention.sns_name,
                                                                    "新鲜事",
                                                                    status.title));
                                    }
                                }
                                // Storing depends only on the time being newer, not on
                                // uploadCounter or the hour. The Status is serialized with Gson
                                // into content, and updateStatus gets 0.
                                if (l > this.attention.new_status_time) {
                                    this.attention.content = new com.google.gson.Gson()
                                            .toJson(status,
                                                    Status.class);
                                    this.attention.new_status_time = l;
                                    CommunityHelper
                                            .getDatabaseHelper()
                                            .getAttentionDao()
                                            .updateStatus(this.attention,
                                                    0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }
                break;
            default:
                AuthProvider authProvider = CommunityHelper
                        .getPreferences()
                        .getAuthProvider(this.attention.sns_id);
                // A null provider, with no account bound for this id, skips the check entirely.
                if (authProvider != null) {

                    TimeLine timeline = authProvider
                            .getTimeLineSince(
                                    this.attention.s_id,
                                    0L);

                    // A non-empty error_code, or a null or empty status list, ends the check with
                    // nothing changed.
                    if ((timeline != null)
                            && (TextUtils
                                    .isEmpty(timeline.error_code))
                            && (timeline.statuses != null)
                            && (timeline.statuses
                                    .size() > 0)) {
                        Status status = (Status) timeline.statuses
                                .get(0);

                        if (status != null) {
                            try {
                                long l;
                                // Id 1 takes getLongTime as milliseconds; wrapping it in a Date
                                // and calling getTime gives back the same value.
                                if (this.attention.sns_id == 1) {
                                    l = new Date(
                                            status
                                                    .getLongTime())
                                            .getTime();

                                    if ((CommunityHelper.uploadCounter <= 0)
                                            && (l > this.attention.new_status_time)
                                            && (this.hour >= 8))
                                        this.owner.service
                                                .showNotification(
                                                        6,
                                                        String.format(
                                                                this.owner.service
                                                                        .getApplication()
                                                                        .getString(
                                                                                R.string.focuson_tip),
                                                                new Object[] {
                                                                        this.attention.sns_name,
                                                                        "微博",
                                                                        Html.fromHtml(
                                                                                status.text)
                                                                                .toString() }));
                                } else {
                                    // Other ids parse timestamp as seconds and scale to
                                    // milliseconds, e.g. "1234" becomes 1234000; a null or
                                    // non-numeric value throws, and the empty catch below leaves
                                    // the record unchanged.
                                    l = 1000L * Long
                                            .parseLong(status.timestamp);

                                    if ((CommunityHelper.uploadCounter <= 0)
                                            && (l > this.attention.new_status_time)
                                            && (this.hour >= 8))
                                        this.owner.service
                                                .showNotification(
                                                        6,
                                                        String.format(
                                                                this.owner.service
                                                                        .getApplication()
                                                                        .getString(
                                                                                R.string.focuson_tip),
                                                                new Object[] {
                                                                        this.attention.sns_name,
                                                                        "微博",
                                                                        Html.fromHtml(
                                                                                status.text)
                                                                                .toString() }));
                                }

                                // Same rule as the id 3 path: content and new_status_time are
                                // replaced only for a strictly newer time, then written through
                                // updateStatus.
                                if (l > this.attention.new_status_time) {
                                    this.attention.content = new com.google.gson.Gson()
                                            .toJson(status,
                                                    Status.class);
                                    this.attention.new_status_time = l;

                                    CommunityHelper
                                            .getDatabaseHelper()
                                            .getAttentionDao()
                                            .updateStatus(this.attention,
                                                    0);
                                }

                            } catch (Exception e) {
                            }
                        }
                    }
                }
                break;
        }
    }
}
