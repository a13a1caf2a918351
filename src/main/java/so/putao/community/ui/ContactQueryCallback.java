/*
 * Applies the server's contact query reply to the contact shown in CardActivity. For each returned
 * entry it saves the relations and updates the mobile and contact tables. It then rebuilds a
 * one-per-channel relation list from the database, stores it as JSON on the contact, fills a
 * missing avatar and merges the entry into a single map slot. After the loop the map is written to
 * the contact table, the in-memory contact is updated, the visible page is rebound and the local
 * contact is refreshed. Failed or empty replies change nothing.
 */
package so.putao.community.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.database.ContactDao;
import so.putao.community.database.ContactDao2;
import so.putao.community.database.SnsDao;
import so.putao.community.http.bean.QueryContactRequestData;
import so.putao.community.http.bean.QueryContactResponseData;
import so.putao.community.http.bean.RelationInfo;

class ContactQueryCallback implements ResultCallback {

    final CardActivity activity;
    final QueryContactRequestData data;

    ContactQueryCallback(final CardActivity activity, final QueryContactRequestData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onSuccess(String result) {
        final QueryContactResponseData resp = data.getObject(result);
        final List<QueryContactResponseData.ContactInfo> infoList = resp.contacts;
        // An empty contacts list is treated like a failed reply: nothing is written and no page is
        // rebound.
        if (resp.isSuccess() && infoList.size() > 0) {
            final ContactDao2 contactDao2 = CommunityHelper.getDatabaseHelper().getMobileDao();
            final ContactDao contactDao = CommunityHelper.getDatabaseHelper().getContactDao();
            final SnsDao snsDao = CommunityHelper.getDatabaseHelper().getSnsDao();

            // 联系人信息需要刷新
            final Map<Long, QueryContactResponseData.ContactInfo> infoMap = new HashMap<>();

            for (final QueryContactResponseData.ContactInfo info : infoList) {

                // 把关系保存到数据库
                final List<RelationInfo> queryRelations = info.relations;
                if (queryRelations != null) {
                    // Relations are saved under the displayed contact's id, not under an id taken
                    // from info, so every returned entry adds to the same contact.
                    snsDao.saveRelations(activity.contact.id + "", queryRelations, 0);
                }

                // 更新联系人信息
                contactDao2.updateQueriedContact(info);

                // 在联系人表更新标记
                contactDao.updateContactFlags(activity.contact.id + "", info);


                // 按渠道整理已有的关系，生成列表

                List<RelationInfo> tmpList = new ArrayList<>();

                // All relations for the contact are read back, including the ones just saved, so
                // the list reflects the database and not only this reply.
                final List<RelationInfo> allList = snsDao.getRelationsByMobile(activity.contact.id + "");
                Map<Integer, RelationInfo> queriedRel = new HashMap<>();
                // Only one relation per sns_id is kept: the first one seen, replaced only by a
                // later one with is_binding_self 1 when the kept one lacks it. For example, rows
                // (sns 1, self 0), (sns 1, self 1), (sns 1, self 1) keep the second row.
                for (RelationInfo rel : allList) {
                    // 该渠道还没有记录，加入一条
                    if (!queriedRel.containsKey(rel.sns_id)) {
                        queriedRel.put(rel.sns_id, rel);
                    // 同一渠道已有记录时，优先保留本人绑定的
                    } else if (queriedRel.get(rel.sns_id).is_binding_self != 1 && rel.is_binding_self == 1) {
                        queriedRel.put(rel.sns_id, rel);
                    }
                }
                // The JSON list follows HashMap key iteration order, not the database order.
                for (Integer integer : queriedRel.keySet()) {
                    tmpList.add(queriedRel.get(integer));
                }

                // 转json字符串保存
                if (tmpList.size() > 0) {
                    final String json = (new com.google.gson.Gson()).toJson(tmpList);
                    contactDao.updateSnsListInfo(activity.contact.id + "", json);
                    activity.contact.setSnsList(json); // 不在这里update整个对象
                } else {
                    activity.contact.setSnsList(null);
                }

                // 修改联系人头像
                if (activity.contact.avatar_img_url == null || activity.contact.avatar_img_url.equals("")) {
                    String tmpurl = "";
                    if (queriedRel.containsKey(1)) {
                        tmpurl = (queriedRel.get(1).avatar_img_url);
                    } else if (queriedRel.containsKey(2)) {
                        tmpurl = (queriedRel.get(2).avatar_img_url);
                    } else if (queriedRel.containsKey(3)) {
                        tmpurl = (queriedRel.get(3).avatar_img_url);
                    }
                    activity.contact.avatar_img_url = tmpurl;
                }

                // infoMap holds one entry under the contact id. A later info replaces the kept one
                // if it newly has is_binding_sns_self, or otherwise if it newly has is_reg; in
                // both cases an is_enshrine of 1 on the old entry is carried over. For example,
                // kept (self 0, enshrine 1) then new (self 1, enshrine 0) stores the new entry
                // with enshrine set to 1.
                if (infoMap.containsKey(activity.contact.id)) {
                    final QueryContactResponseData.ContactInfo tmpInfo = infoMap.get(activity.contact.id);
                    if (tmpInfo.is_binding_sns_self != 1 && info.is_binding_sns_self == 1) {
                        if (tmpInfo.is_enshrine == 1 && info.is_enshrine != 1) {
                            info.is_enshrine = 1;
                        }
                        infoMap.put(activity.contact.id, info);
                        // continue skips the registration check, which would otherwise run against
                        // the old entry a second time.
                        continue;
                    }

                    if (tmpInfo.is_reg != 1 && info.is_reg == 1) {
                        if (tmpInfo.is_enshrine == 1 && info.is_enshrine != 1) {
                            info.is_enshrine = 1;
                        }
                        infoMap.put(activity.contact.id, info);
                    }
                } else {
                    infoMap.put(activity.contact.id, info);
                }
            }

            // 更新联系人表
            CommunityHelper.getDatabaseHelper().getContactDao().updateQueriedContacts(infoMap);

            // 更新整个对象
            activity.contact.update(infoMap.get((long)activity.contact.id));


            // Only the page currently shown is rebound. Its fromCard or fromWall flag is set so
            // that CardPageChangeListener skips rebinding it on the next selection. A view that is
            // still null is skipped.
            switch (activity.currentPage) {
                case 0: {
                    if (activity.cardPageView != null) {
                        activity.cardPageView.setContact(activity.contact);
                        activity.fromCard = true;
                    }
                    break;
                }
                case 1: {
                    if (activity.wallPageView != null) {
                        activity.wallPageView.bindContact(activity.contact);
                        activity.fromWall = true;
                    }
                    break;
                }
                default: {
                    if (activity.cardPageView != null) {
                        activity.cardPageView.setContact(activity.contact);
                        activity.fromCard = true;
                    }
                }
            }

            // This runs after contact.update, so it receives the merged contact with the new sns
            // list and avatar.
            CommunityHelper.updateLocalContact(activity.contact);
        }
    }

    /**
     * Query failures are ignored, and the card keeps its existing data.
     */
    @Override
    public void onFailure(String error) {

    }
}
