/*
 * Decides, group by group, whether each linked contact's Sina relations need a timeline refresh.
 * Contacts are gathered until a flush point. The group's newest known post time is compared with
 * the first status of one timeline request for its Sina ids, and needTimeline on each sns_id 1
 * relation is set to match and written back to sns_list. At the end the task sets its done flag
 * for the sync type and messages groupFinishHandler.
 */
package so.putao.community;

import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Status;
import so.putao.community.businessbean.TimeLine;
import so.putao.community.http.bean.RelationInfo;

final class SinaTimelineTask implements Runnable {
    final List contacts;
    final Map snsIdMap;
    final int syncType;

    SinaTimelineTask(List contacts, Map snsIdMap, int syncType) {
        this.contacts = contacts;
        this.snsIdMap = snsIdMap;
        this.syncType = syncType;
    }

    @Override
    public void run() {
        // Group state: comma-joined Sina ids, newest known post time and the contacts gathered
        // since the last flush.
        String sinaIds = "";
        long lastSinaTime = 0;
        List<NativeContact> sinaList = new ArrayList<NativeContact>();

        int i = 0;
        for (NativeContact contact : (List<NativeContact>) contacts) {
            sinaList.add(contact);
            // This parse only feeds lastSinaTime with the largest Sina lastweibotime; the flags
            // written later come from c.relations, filled by startTimelineSync.
            List<RelationInfo> infoList = new com.google.gson.Gson().fromJson(contact.sns_list,
                    new SinaRelationTypeFirst().getType());
            if (infoList != null) {
                for (RelationInfo info : infoList) {
                    info.needTimeline = true;
                    if (info.sns_id == 1) {
                        if (info.lastweibotime > lastSinaTime)
                            lastSinaTime = info.lastweibotime;
                    }
                }
                if (contact.new_weibo_time > lastSinaTime)
                    lastSinaTime = contact.new_weibo_time;

                if (snsIdMap.containsKey(contact.id)) {
                    sinaIds += snsIdMap.get(contact.id) + ",";
                }
            }
            // Flushes only once some id has been gathered, at a nonzero multiple of 10 or at the
            // last index. The first group thus covers indices 0 to 10, eleven contacts, and later
            // groups ten each. If no id exists by index 10, the group keeps growing until index 20
            // or the end.
            if (sinaIds.equals("") || ((i == 0 || i % 10 != 0) && i != contacts.size() - 1)) {
                i++;
                continue;
            } else {
                // With no known post time there is nothing to compare, so every Sina relation in
                // the group is flagged as needing a timeline, and no request is made.
                if (lastSinaTime == 0) {
                    // 全部认为是需要的
                    for (NativeContact c : sinaList) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        for (RelationInfo mInfo : c.relations) {
                            if (mInfo.sns_id == 1) {
                                mInfo.needTimeline = true;
                            }
                        }
                        c.setSnsList(gson.toJson(c.relations, new SinaRelationTypeSecond().getType()));
                    }

                    lastSinaTime = 0;
                    sinaList = new ArrayList<NativeContact>();
                    sinaIds = "";
                    i++;
                    continue;
                }
                TimeLine timeLine = null;
                try {
                    // Only the first status is used; a null page, an error_code or no statuses
                    // leaves the group's flags unchanged.
                    timeLine = CommunityHelper.getPreferences().getAuthProvider(1)
                            .getTimeLinePage(sinaIds, 1, 1, 0, "0");
                    if (timeLine != null && TextUtils.isEmpty(timeLine.error_code)) {
                        if (timeLine.statuses != null && timeLine.statuses.size() > 0) {
                            Status item = timeLine.statuses.get(0);
                            // A plain numeric comparison between the formatted created_at and
                            // lastSinaTime: later means flag, otherwise clear.
                            long itemSinaTime = Long.valueOf(item.getSinaFormatTime(item.created_at));
                            if (itemSinaTime > lastSinaTime) {
                                // lastSinaTime ~ latestSinaTime 期间的id认为是需要的
                                for (NativeContact c : sinaList) {
                                    com.google.gson.Gson gson = new com.google.gson.Gson();
                                    for (RelationInfo mInfo : c.relations) {
                                        if (mInfo.sns_id == 1) {
                                            mInfo.needTimeline = true;
                                        }
                                    }
                                    c.setSnsList(gson.toJson(c.relations,
                                            new SinaRelationTypeThird().getType()));
                                }
                            } else {
                                for (NativeContact c : sinaList) {
                                    com.google.gson.Gson gson = new com.google.gson.Gson();
                                    for (RelationInfo mInfo : c.relations) {
                                        if (mInfo.sns_id == 1) {
                                            mInfo.needTimeline = false;
                                        }
                                    }
                                    c.setSnsList(gson.toJson(c.relations,
                                            new SinaRelationTypeFourth().getType()));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // On any failure, the group's Sina relations are flagged as needing a
                    // timeline.
                    for (NativeContact c : sinaList) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        for (RelationInfo mInfo : c.relations) {
                            if (mInfo.sns_id == 1) {
                                mInfo.needTimeline = true;
                            }
                        }
                        c.setSnsList(gson.toJson(c.relations, new RelationListType2(this).getType()));
                    }
                } finally {
                    // Runs on every exit of the try, so each group starts empty.
                    lastSinaTime = 0;
                    sinaList = new ArrayList<NativeContact>();
                    sinaIds = "";
                }
            }
            i++;
        }
        // Set before the message is sent, so GroupFinishHandler sees it when checking the pair.
        if (syncType == 0) {
            CommunityHelper.fontSinaDone = true;
        } else {
            CommunityHelper.backSinaDone = true;
        }
        Message uiMessage = new Message();
        uiMessage.obj = syncType;
        uiMessage.what = 1;
        CommunityHelper.groupFinishHandler.sendMessage(uiMessage);
    }
}
