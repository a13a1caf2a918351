/*
 * Does for Tencent relations (sns_id 2) what SinaTimelineTask does for Sina. It groups contacts at
 * the same flush points, requests one timeline page per group through provider 2, and sets
 * needTimeline on the group's sns_id 2 relations from the first status's time. Unlike the Sina
 * task, it ignores new_weibo_time, still makes a request when the known post time is 0, and on
 * exceptions assigns sns_list directly rather than calling setSnsList. When it finishes, it sets
 * its done flag for the sync type and messages groupFinishHandler.
 */
package so.putao.community;

import android.os.Message;
import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Status;
import so.putao.community.businessbean.TimeLine;
import so.putao.community.http.bean.RelationInfo;

final class TencentTimelineTask implements Runnable {
    final List contacts;
    final Map snsIdMap;
    final int syncType;

    TencentTimelineTask(List contacts, Map snsIdMap, int syncType) {
        this.contacts = contacts;
        this.snsIdMap = snsIdMap;
        this.syncType = syncType;
    }

    @Override
    public void run() {
        // sinaIds, lastSinaTime and sinaList hold this task's Tencent group and are reset after
        // each flush.
        String sinaIds = "";
        long lastSinaTime = 0;
        List<NativeContact> sinaList = new ArrayList<NativeContact>();

        int i = 0;
        for (NativeContact contact : (List<NativeContact>) contacts) {
            sinaList.add(contact);
            // Parsed only to find the largest sns_id 2 lastweibotime; the flags written later come
            // from c.relations.
            List<RelationInfo> infoList = new com.google.gson.Gson().fromJson(contact.sns_list,
                    new TencentRelationTypeFirst().getType());
            if (infoList != null) {
                for (RelationInfo info : infoList) {
                    info.needTimeline = true;
                    if (info.sns_id == 2) {
                        if (info.lastweibotime > lastSinaTime)
                            lastSinaTime = info.lastweibotime;
                    }
                }
                if (snsIdMap.containsKey(contact.id)) {
                    sinaIds += snsIdMap.get(contact.id) + ",";
                }
            }
            // The first flush comes at index 10, covering eleven contacts, then one every ten,
            // plus one at the last index, and only once an id has been gathered.
            if (sinaIds.equals("") || ((i == 0 || i % 10 != 0) && i != contacts.size() - 1)) {
                i++;
                continue;
            } else {
                TimeLine timeLine = null;
                try {
                    timeLine = CommunityHelper.getPreferences().getAuthProvider(2)
                            .getTimeLinePage(sinaIds, 1, 1, 0, "0");
                    // A null page, an error_code or no statuses leaves the group's flags
                    // unchanged.
                    if (timeLine != null && TextUtils.isEmpty(timeLine.error_code)) {
                        if (timeLine.statuses != null && timeLine.statuses.size() > 0) {
                            Status item = timeLine.statuses.get(0);
                            // The status timestamp, in seconds, becomes milliseconds and is
                            // formatted in the default time zone as yyyyMMddHHmmss, then read as a
                            // number for comparison with lastSinaTime.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                            Timestamp ts = new Timestamp(Long.parseLong(item.timestamp) * 1000);
                            long tsCompare = Long.parseLong(sdf.format(ts));
                            // Later than the group's known time sets the flag; otherwise it is
                            // cleared.
                            if (tsCompare > lastSinaTime) {
                                // lastSinaTime ~ latestSinaTime 期间的id认为是需要的
                                for (NativeContact c : sinaList) {
                                    com.google.gson.Gson gson = new com.google.gson.Gson();
                                    for (RelationInfo mInfo : c.relations) {
                                        if (mInfo.sns_id == 2) {
                                            mInfo.needTimeline = true;
                                        }
                                    }
                                    c.setSnsList(gson.toJson(c.relations,
                                            new TencentRelationTypeSecond().getType()));
                                }
                            } else {
                                for (NativeContact c : sinaList) {
                                    com.google.gson.Gson gson = new com.google.gson.Gson();
                                    for (RelationInfo mInfo : c.relations) {
                                        if (mInfo.sns_id == 2) {
                                            mInfo.needTimeline = false;
                                        }
                                    }
                                    c.setSnsList(gson.toJson(c.relations,
                                            new TencentRelationTypeThird().getType()));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an unparseable timestamp, flags the group as
                    // needing a timeline.
                    for (NativeContact c : sinaList) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        for (RelationInfo mInfo : c.relations) {
                            if (mInfo.sns_id == 2) {
                                mInfo.needTimeline = true;
                            }
                        }
                        c.sns_list = gson.toJson(c.relations, new TencentRelationTypeFourth().getType());
                    }
                } finally {
                    // Runs on every exit of the try.
                    lastSinaTime = 0;
                    sinaList = new ArrayList<NativeContact>();
                    sinaIds = "";
                }
            }
            i++;
        }
        if (syncType == 0) {
            CommunityHelper.fontTencentDone = true;
        } else {
            CommunityHelper.backTencentDone = true;
        }
        Message uiMessage = new Message();
        uiMessage.obj = syncType;
        uiMessage.what = 1;
        CommunityHelper.groupFinishHandler.sendMessage(uiMessage);
    }
}
