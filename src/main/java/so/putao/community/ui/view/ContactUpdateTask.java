/*
 * Refreshes one contact's latest social activity and drives the fragment's contact-by-contact
 * loading chain. The contact's sns_list JSON is parsed into a map keyed by sns_id, then ids 3, 1
 * and 2 are checked in that order. For id 3 the newest feed entry is fetched through
 * RenrenBusiness. If it is newer than new_weibo_time, it is written into the contact's keep_* and
 * related fields and upserted to the database. For ids 1 and 2 the matching AuthProvider's
 * timeline is checked, and an expired one may be reloaded on the UI thread. Each id present sends
 * message 2 to FriendsFragment's handler after 300 ms, which makes HomeMessageHandler open the
 * next unprocessed contact.
 */
package so.putao.community.ui.view;

import android.text.TextUtils;

import com.obvezo.core.net.AuthProvider;
import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.NativeContactHolder;
import so.putao.community.businessbean.Status;
import so.putao.community.businessbean.TimeLine;
import so.putao.community.http.bean.RelationInfo;

 class ContactUpdateTask implements Runnable {

     final FriendsFragment home;
     final NativeContactHolder holder;

     ContactUpdateTask(FriendsFragment home, NativeContactHolder holder) {
        this.home = home;
        this.holder = holder;
    }

    @Override
    public void run() {
        // If sns_list repeats an sns_id, the later entry overwrites the earlier one.
        Map<Integer, RelationInfo> relations = new HashMap<Integer, RelationInfo>();
        // A null or empty sns_list does nothing, and in that case no message 2 is sent for this
        // contact.
        if (this.holder.contact.sns_list != null && !"".equals(this.holder.contact.sns_list)) {
            List<RelationInfo> relationInfos = (List<RelationInfo>) new com.google.gson.Gson().fromJson(this.holder.contact.sns_list, new RelationInfoToken(this).getType());
            for (RelationInfo relationInfo : relationInfos) {
                relations.put(relationInfo.sns_id, relationInfo);
            }
            // sns id 3: fetch the latest feed entry directly
            if (relations.get(3) != null) {
                RelationInfo info = relations.get(3);
                List<Status> renrenStatuses = new ArrayList<Status>();
                try {
                    // On failure the empty list stays in place, so the feed block below is
                    // skipped.
                    renrenStatuses = RenrenBusiness.getInstance().getFeedByUserIdSingle(info.s_id, new ErrorMsgHolder());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (renrenStatuses != null && renrenStatuses.size() > 0) {
                    Status feed = renrenStatuses.get(0);
                    try {
                        if (feed != null) {

                            long time = feed.getLongTime();
                            // Only a strictly newer feed time replaces the stored one. An equal
                            // time is ignored.
                            if (time > this.holder.contact.new_weibo_time) {
                                this.holder.contact.status = feed;
                                this.holder.contact.sns_id = 3;
                                // New data goes into keep_new_weibo_time and keep_new_weibo.
                                // HomeMessageHandler case 3 later copies them into new_weibo_time
                                // and new_weibo.
                                this.holder.contact.keep_new_weibo_time = time;
                                this.holder.contact.newWeiboid = feed.id;
                                // The contact is marked new only when the feed time is later than
                                // CommunityHelper.getLastUploadTime().
                                this.holder.contact.isNewWeibo = (this.holder.contact.keep_new_weibo_time > CommunityHelper.getLastUploadTime());
                                this.holder.contact.has_geo = ((feed.geo == null)?0:1);
                                this.holder.contact.has_image = TextUtils.isEmpty(feed.bmiddle_pic)?0:1;
                                this.holder.contact.s_id = info.s_id;
                                // The text is the title plus a space and the body. For example,
                                // title "A" and text "B" give "A B". A marker string is appended
                                // when bmiddle_pic is non-empty.
                                String newWeibo = feed.title;
                                if (feed.text != null) {
                                    newWeibo = newWeibo + " " + feed.text;
                                }
                                this.holder.contact.keep_new_weibo = newWeibo;
                                if (!TextUtils.isEmpty(feed.bmiddle_pic)) {
                                    this.holder.contact.keep_new_weibo = this.holder.contact.keep_new_weibo + "[\u56fe\u7247]";
                                }
                                CommunityHelper.getDatabaseHelper().getContactDao().upsertNewWeibo(this.holder.contact);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Sent even when the fetch failed or the feed was not newer, so the loading chain
                // keeps moving.
                home.handler.sendEmptyMessageDelayed(2, 300L);
            }
            if (relations.get(1) != null) {
                RelationInfo info = relations.get(1);
                // The timeline is checked only when the contact has no recorded time yet or the
                // relation sets needTimeline.
                if (this.holder.contact.new_weibo_time == 0 || info.needTimeline) {
                    AuthProvider authProvider = CommunityHelper.getPreferences().getAuthProvider(1);
                    if (authProvider != null) {
                        TimeLine userTimeline = authProvider.toTimeLine(this.holder.contact);
                        if (userTimeline != null && userTimeline.isExpired()) {
                            if (CommunityHelper.getPreferences().shouldRefresh(1)) {
                                // The reload needs all of these: a provider, a non-null expired
                                // timeline, and shouldRefresh(1) returning true.
                                home.getActivity().runOnUiThread(new FirstTimelineTask(this));
                            }
                        }
                    }
                }
                // A contact with several of these ids sends several message 2s, and each one opens
                // one more contact.
                home.handler.sendEmptyMessageDelayed(2, 300L);
            }
            if (relations.get(2) != null) {
                RelationInfo info = relations.get(2);
                if (this.holder.contact.new_weibo_time == 0 || info.needTimeline) {
                    AuthProvider authProvider = CommunityHelper.getPreferences().getAuthProvider(2);
                    if (authProvider != null) {
                        TimeLine userTimeline = authProvider.toTimeLine(this.holder.contact);
                        if (userTimeline != null && userTimeline.isExpired()) {
                            if (CommunityHelper.getPreferences().shouldRefresh(2)) {
                                home.getActivity().runOnUiThread(new SecondTimelineTask(this));
                            }
                        }
                    }
                }
                home.handler.sendEmptyMessageDelayed(2, 300L);
            }
        }
    }

}
