/*
 * Refreshes the newest feed status of the contacts that ServiceHandler put into service.contacts,
 * then publishes any changes to the contact store. For each contact it parses sns_list into
 * RelationInfo entries and fetches the latest RenrenBusiness item for the id 3 relation. A status
 * newer than new_weibo_time is staged in the contact's keep_ fields and saved through the DAO.
 * After the loop the store is updated, and if anything changed, the keep_ values become the
 * visible new_weibo fields and listeners are notified. All of this runs between beginUpdate and
 * endUpdate.
 */
package so.putao.community.service;

import android.text.TextUtils;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.RelationInfo;

class ContactSyncTask implements Runnable {
    final ServiceHandler owner;
    final ConfigSetting setting;

    ContactSyncTask(ServiceHandler serviceHandler, ConfigSetting configSetting) {
        this.owner = serviceHandler;
        this.setting = configSetting;
    }

    @Override
    public void run() {
        // Message 3 is rescheduled two hours out before anything else, so the cycle continues even
        // when this run returns early.
        this.owner.service.handler.sendEmptyMessageDelayed(
                3, 7200000L);

        // The run is skipped only when uploadCounter is not positive and kCallSns is not 1 at the
        // same time; either condition alone lets it proceed.
        if ((CommunityHelper.uploadCounter <= 0)
                && (this.setting.kCallSns != 1))
            return;

        // endUpdate is reached only from the else branch after the iterator is exhausted.
        CommunityHelper.getContactStore().beginUpdate();

        Iterator<NativeContact> iterator = this.owner.service.contacts
                .iterator();

        boolean isContactsChange = Boolean.valueOf(false);
        while (true) {
            if (iterator.hasNext()) {
                NativeContact contact = (NativeContact) iterator
                        .next();

                // Keyed by sns_id, so if sns_list repeats an id the later entry wins.
                HashMap<Integer, RelationInfo> relations = new HashMap<Integer, RelationInfo>();

                // A null, empty or "[]" sns_list leaves the map empty, and the contact is not
                // fetched.
                if ((contact.sns_list != null)
                        && (!"".equals(contact.sns_list))
                        && (!"[]".equals(contact.sns_list))) {

                    List<RelationInfo> relationList = (List<RelationInfo>) new com.google.gson.Gson()
                            .fromJson(contact.sns_list,
                                    new RelationListToken(this)
                                            .getType());

                    Iterator<RelationInfo> relationIterator = relationList
                            .iterator();
                    while (relationIterator.hasNext()) {
                        RelationInfo relation = (RelationInfo) relationIterator
                                .next();

                        relations.put(
                                relation.sns_id,
                                relation);
                    }
                }

                // Only the relation with sns_id 3 is fetched; other parsed relations are not used
                // here.
                if (relations.get(3) != null) {
                    RelationInfo relation = (RelationInfo) relations
                            .get(3);

                    List<Status> statuses = new ArrayList<Status>();
                    try {
                        statuses = RenrenBusiness.getInstance().getFeedByUserIdSingle(
                                relation.s_id,
                                new ErrorMsgHolder());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if ((statuses != null) && (statuses.size() > 0)) {
                        Status status = (Status) statuses.get(0);
                        if (status != null)
                            try {
                                long statusTime = status.getLongTime();

                                // Compared with new_weibo_time, the published time, not with the
                                // staged keep_new_weibo_time.
                                if (statusTime > contact.new_weibo_time) {
                                    isContactsChange = Boolean.valueOf(true);

                                    contact.status = status;

                                    contact.sns_id = 2;
                                    contact.keep_new_weibo_time = statusTime;

                                    contact.newWeiboid = status.id;

                                    // True when the staged status time is later than
                                    // CommunityHelper's last upload time.
                                    contact.isNewWeibo = (contact.keep_new_weibo_time > CommunityHelper
                                            .getLastUploadTime());

                                    // has_geo and has_image are 0 or 1 flags: geo present, and
                                    // bmiddle_pic non-empty.
                                    int hasGeo = 0;
                                    if (status.geo != null)
                                        hasGeo = 1;
                                    contact.has_geo = hasGeo;

                                    int hasImage = 0;
                                    if (!TextUtils
                                            .isEmpty(status.bmiddle_pic))
                                        hasImage = 1;
                                    contact.has_image = hasImage;

                                    contact.s_id = relation.s_id;
                                    // The staged text is the title, plus a space and the body when
                                    // text is non-null, plus a fixed image marker when bmiddle_pic
                                    // is set.
                                    contact.keep_new_weibo = status.title;

                                    if (status.text != null) {
                                        contact.keep_new_weibo = (contact.keep_new_weibo
                                                + " " + status.text);
                                    }

                                    if (!TextUtils
                                            .isEmpty(status.bmiddle_pic))
                                        contact.keep_new_weibo = (contact.keep_new_weibo + "[图片]");

                                    // Each changed contact is written to the DAO right away,
                                    // before the store is updated.
                                    CommunityHelper
                                            .getDatabaseHelper()
                                            .getContactDao()
                                            .upsertNewWeibo(contact);

                                    isContactsChange = Boolean.valueOf(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                }
            } else {

                // If a fetch changed something, update's result is ignored; otherwise its boolean
                // return decides whether the publish step below runs.
                if (isContactsChange) {
                    CommunityHelper
                            .getContactStore()
                            .update(this.owner.service.contacts);
                } else {
                    isContactsChange = CommunityHelper
                            .getContactStore()
                            .update(this.owner.service.contacts);
                }
                if (isContactsChange) {
                    // Copies keep_ values into new_weibo and new_weibo_time for every contact in
                    // the list, not only for those changed in this run.
                    Iterator<NativeContact> changedIterator = this.owner.service.contacts.iterator();
                    while (changedIterator.hasNext()) {
                        NativeContact changedContact = changedIterator.next();
                        changedContact.new_weibo = changedContact.keep_new_weibo;
                        changedContact.new_weibo_time = changedContact.keep_new_weibo_time;
                    }
                    CommunityHelper.getContactStore().notifyListeners();
                }
                CommunityHelper.getContactStore().endUpdate();

                return;
            }
        }

    }

}
