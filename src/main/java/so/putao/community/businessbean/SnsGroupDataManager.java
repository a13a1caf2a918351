/*
 * Builds a merged, paged status feed from several social networks for the user's linked contacts,
 * attention entries and own account. init must run first: it gathers those accounts, packs their
 * ids by sns type into request batches in snsGroupList, and stamps the current time as a
 * yyyyMMddHHmmss number. getShowData then pages through the batches with getGroupTimeLime and
 * pools the results in allData, where dataMap drops repeated status ids. It only releases statuses
 * from the time window that every unfinished batch has already covered. Each batch keeps its own
 * page number, oldest fetched time and finished flag, and the shared lists change on every call.
 */
package so.putao.community.businessbean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.obvezo.core.net.AuthProvider;
import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.renren.Renren;
import com.obvezo.core.util.StatusTimeComparator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.RelationInfo;

public class SnsGroupDataManager {

    /**
     * Number of the next page getShowData builds; page 1 fetches from every batch and starts
     * statusList afresh.
     */
    public int showPage = 1;
    /**
     * Statuses getShowData tries to add per call; the fill loop keeps fetching until a page this
     * size is found or no batch can supply more.
     */
    private int showPageSize = 5;
    /**
     * Page size passed to getTimeLinePage for sns types 1 and 2; type 3 requests 20 per page
     * instead.
     */
    private int snsPageSize = 5;
    /**
     * Every accepted status from all batches; getShowData sorts it in place before each selection
     * pass.
     */
    public List<Status> allData;
    /**
     * Maps a status idstr to the sns type that added it, so the same id coming again from that
     * type is skipped.
     */
    public Map<String, Integer> dataMap;
    /**
     * Exclusive upper time bound for the next page: set to now by init, then to the time of the
     * last status handed out.
     */
    private long showLimitTime = 0;
    /**
     * Set once by init; getGroupTimeLime ignores statuses at or after this time, so posts newer
     * than the start of the session never enter allData.
     */
    private long allLimitTime = 0;
    /**
     * Every page returned so far; getShowData returns this list itself, not a copy.
     */
    List<Status> statusList;
    /**
     * Request batches built by init; each carries its own uids, relations, page number, oldest
     * fetched time and finished flag.
     */
    private List<SnsGroupData> snsGroupList;
    /**
     * Set to true by init and after every fetch in this class.
     */
    public boolean mHasMore;

    /**
     * Static, so it is shared by all instances and replaced by each init that finds contacts; maps
     * an account s_id to the first contact found holding it.
     */
    public static Map<String, NativeContact> snsContactsMap;
    private StatusTimeComparator compare;
    /**
     * Type 3 relations keyed by sns_name, because type 3 feed items are matched to accounts by
     * poster name, not by id.
     */
    private Map<String, RelationInfo> renrenNameMap;

    /**
     * Rebuilds all state from the local stores; getShowData does nothing until this has produced a
     * non-empty snsGroupList.
     */
    public void init() {
        mHasMore = true;
        dataMap = new HashMap<String, Integer>();
        allData = new ArrayList<Status>();
        compare = new StatusTimeComparator();
        Gson gson = new Gson();

        // 获取联系人的联系人信息
        List<NativeContact> contacts = new ArrayList<NativeContact>();
        List<NativeContact> localContact = CommunityHelper.getContactStore().getContacts();
        if (localContact != null && localContact.size() > 0) {
            for (NativeContact nc : localContact) {
                // Only contacts whose isLinked is true take part; their sns_list JSON supplies the
                // accounts to fetch.
                if (nc.isLinked()) {
                    contacts.add(nc);
                }
            }
        }

        // 获取联系人的关注列表
        List<AttentionInfo> attentionList = CommunityHelper.getDatabaseHelper().getAttentionDao().getAll();
        // Each attention entry is matched against the contacts' accounts by both s_id and sns_id;
        // a match adds nothing, because that contact already carries the account.
        if (attentionList != null && attentionList.size() > 0) {
            for (AttentionInfo ai : attentionList) {
                NativeContact weibocontact = new NativeContact();
                for (NativeContact ncontact : contacts) {
                    // sns_list must hold a JSON array of relations; Gson returns null for a null
                    // or empty string, and the loop below would then throw a NullPointerException.
                    List<RelationInfo> relationInfos = gson.fromJson(ncontact.sns_list, new TypeToken<List<RelationInfo>>() {
                    }.getType());
                    for (RelationInfo relationInfo : relationInfos) {
                        if (relationInfo.s_id.equals(ai.s_id)
                                && relationInfo.sns_id == ai.sns_id) {
                            weibocontact = ncontact;
                            break;
                        }
                    }
                    // The search treats a contact id of 0 as not found, so a non-zero id ends the
                    // search over contacts.
                    if (weibocontact.id != 0) {
                        break;
                    }
                }
                // No contact holds this followed account, so a contact is built from the attention
                // entry, flagged is_attention = 1, with an sns_list of one relation, so the
                // grouping loop below can parse it like any other contact.
                if (weibocontact.id == 0) {
                    weibocontact = new NativeContact();
                    weibocontact.is_attention = 1;
                    weibocontact.s_id = ai.s_id;
                    weibocontact.sns_id = ai.sns_id;
                    weibocontact.sns_name = ai.sns_name;
                    weibocontact.name = ai.sns_name;
                    weibocontact.avatar_img_url = ai.avatar_url;
                    weibocontact.new_weibo_time = ai.new_status_time;
                    weibocontact.new_weibo = ai.content;

                    // 转换关系信息
                    RelationInfo contactInfo = new RelationInfo(
                            weibocontact.sns_id, weibocontact.s_id,
                            weibocontact.sns_name, 0,
                            weibocontact.avatar_img_url, 0);
                    List<RelationInfo> contactRelationInfos = new ArrayList<RelationInfo>();
                    contactRelationInfos.add(contactInfo);
                    weibocontact.sns_list = gson.toJson(contactRelationInfos,
                            new TypeToken<List<RelationInfo>>() {}.getType());
                    contacts.add(weibocontact);
                }
            }
        }

        // The signed-in user's own account is grouped like any contact, so their own statuses
        // appear in the feed as well.
        if (CommunityHelper.getPreferences().isLoggedIn()) {
            contacts.add(CommunityHelper.getPreferences().getSelfContact());
        }

        statusList = new ArrayList<Status>();

        snsGroupList = new ArrayList<SnsGroupData>();
        if (contacts != null && contacts.size() > 0) {
            snsContactsMap = new HashMap<String, NativeContact>();
            // The 14-digit yyyyMMddHHmmss number sorts in the same order as time; the limits are
            // compared with getLongTime values, which must use the same digit layout.
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            showLimitTime = Long.parseLong(df.format(new Date()));
            allLimitTime = Long.parseLong(df.format(new Date()));
            showPage = 1;
            SnsGroupData tencentData = new SnsGroupData();
            SnsGroupData weiboData = new SnsGroupData();
            SnsGroupData countData = new SnsGroupData();
            renrenNameMap = new HashMap<String, RelationInfo>();
            // Counts the contacts seen so far; when it equals contacts.size() the loop is on the
            // last contact, and partial batches are flushed into snsGroupList.
            int snsCount = 0;
            String tencentUids = "";
            String weiboUids = "";
            // Each relation goes into a batch by its sns_id: type 1 batches close at 20 relations,
            // type 2 at 30, and type 3 keeps one batch; types 1 and 2 also build a uid string with
            // a trailing comma, so relations a and b give "a,b,".
            for (NativeContact contact : contacts) {
                List<RelationInfo> relationInfos = gson.fromJson(contact.sns_list, new TypeToken<List<RelationInfo>>() {}.getType());
                Map<Integer, RelationInfo> snsMap = new HashMap<Integer, RelationInfo>();
                snsCount++;
                for (RelationInfo relator : relationInfos) {
                    // Only the first occurrence of an s_id is batched, so an account shared by two
                    // contacts is requested once and credited to the earlier contact in the list.
                    if (!snsContactsMap.containsKey(relator.s_id)) {
                        snsContactsMap.put(relator.s_id, contact);
                        // Relations with any other sns_id are still recorded in snsContactsMap but
                        // go into no batch, so they are never fetched.
                        switch (relator.sns_id) {
                            case 1:
                                tencentData.snstype = 1;
                                tencentData.pageno = 1;
                                tencentData.limitTime = 0;
                                tencentData.isfinish = 0;
                                tencentUids += relator.s_id + ",";
                                tencentData.uids = tencentUids;
                                if (tencentData.relations == null) {
                                    tencentData.relations = new ArrayList<RelationInfo>();
                                }
                                tencentData.relations.add(relator);
                                // A full batch, or any batch on the last contact, is handed to
                                // snsGroupList and replaced with an empty one, so the next
                                // relation of this type starts a new uid string.
                                if (tencentData.relations.size() == 20 || snsCount == contacts.size()) {
                                    snsGroupList.add(tencentData);
                                    tencentData = new SnsGroupData();
                                    tencentUids = "";
                                }
                                break;
                            case 2:
                                weiboData.snstype = 2;
                                weiboData.pageno = 1;
                                weiboData.limitTime = 0;
                                weiboData.isfinish = 0;
                                weiboUids += relator.s_id + ",";
                                weiboData.uids = weiboUids;
                                if (weiboData.relations == null) {
                                    weiboData.relations = new ArrayList<RelationInfo>();
                                }
                                weiboData.relations.add(relator);
                                if (weiboData.relations.size() == 30 || snsCount == contacts.size()) {
                                    snsGroupList.add(weiboData);
                                    weiboData = new SnsGroupData();
                                    weiboUids = "";
                                }
                                break;
                            case 3:
                                countData.snstype = 3;
                                countData.pageno = 1;
                                countData.limitTime = 0;
                                countData.isfinish = 0;
                                if (countData.relations == null) {
                                    countData.relations = new ArrayList<RelationInfo>();
                                }
                                countData.relations.add(relator);
                                if (snsCount == contacts.size()) {
                                    snsGroupList.add(countData);
                                    countData = new SnsGroupData();
                                }
                                // Two type 3 relations with the same sns_name keep only the later
                                // one here, so feed items by that name are credited to it.
                                renrenNameMap.put(relator.sns_name, relator);
                                break;
                        }
                    }
                    // snsMap is keyed by sns_id, so with distinct sns_ids its size reaches
                    // relationInfos.size() at the contact's last relation; on the last contact
                    // that point flushes whatever batches are still partly filled.
                    snsMap.put(relator.sns_id, relator);
                    if (snsMap.size() == relationInfos.size()
                            && snsCount == contacts.size()) {
                        // The size checks skip batches that were just flushed or never received a
                        // relation.
                        if (tencentData.relations != null
                                && tencentData.relations.size() > 0) {
                            snsGroupList.add(tencentData);
                            tencentData = new SnsGroupData();
                            tencentUids = "";
                        }
                        if (weiboData.relations != null
                                && weiboData.relations.size() > 0) {
                            snsGroupList.add(weiboData);
                            weiboData = new SnsGroupData();
                            weiboUids = "";
                        }
                        if (countData.relations != null
                                && countData.relations.size() > 0) {
                            snsGroupList.add(countData);
                            countData = new SnsGroupData();
                        }
                    }
                }
            }

        }
    }

    /**
     * Returns the whole feed so far after adding up to showPageSize statuses. On page 1 every
     * batch is fetched once. The loop then sorts allData and takes statuses with time in the range
     * from getSnsLimitTime() up to, but not including, showLimitTime. While fewer than a page are
     * found, it fetches one more page from a batch and tries again. It stops when no unfinished
     * batch sits at the bound.
     */
    public synchronized List<Status> getShowData() {
        if (allData == null) {
            allData = new ArrayList<Status>();
        }
        if (snsGroupList != null && snsGroupList.size() > 0) {
            if (showPage == 1) {
                for (SnsGroupData weiboData : snsGroupList) {
                    getGroupTimeLime(weiboData);
                }
            }

            List<Status> showlist = new ArrayList<Status>();
            while (showlist.size() < showPageSize) {
                // 对中间结果进行排序
                if (compare == null) {
                    compare = new StatusTimeComparator();
                }
                if (allData != null && allData.size() > 0) {
                    Collections.sort(allData, compare);
                }
                // 获取显示的数据
                showlist = new ArrayList<Status>();
                // Below this bound some unfinished batch has not been read yet, so an unfetched
                // status of that batch could still fall between older ones; at or above it every
                // batch is complete. Example: unfinished batches at 150 and 100 give 150, so a
                // status at 120 waits until the batch at 150 is paged further.
                long snslimittime = getSnsLimitTime();
                for (Status wbcomment : allData) {
                    long time = wbcomment.getLongTime();
                    // The upper bound is exclusive, which keeps the last status of the previous
                    // page from being handed out again.
                    if (time < snslimittime || time >= showLimitTime) {
                        continue;
                    }
                    showlist.add(wbcomment);
                    if (showlist.size() >= showPageSize) {
                        break;
                    }
                }

                // Fetching from the batch that sets the bound is what can lower the bound and
                // widen the window before the next pass.
                if (showlist.size() < showPageSize) {
                    boolean fetched = false;
                    Iterator<SnsGroupData> iterators = snsGroupList.iterator();
                    while (iterators.hasNext()) {
                        SnsGroupData weiboData = iterators.next();
                        // Only a batch whose oldest time is at or above the bound qualifies;
                        // batches already read deeper are left alone.
                        if (weiboData.limitTime >= snslimittime && weiboData.isfinish != 1) {
                            getGroupTimeLime(weiboData);
                            fetched = true;
                            break;
                        }
                    }
                    // 所有分组都已没有更多数据
                    if (!fetched) {
                        break;
                    }
                }
            }

            // Page 1 starts a new list; later pages append to the same list that earlier calls
            // returned.
            if(statusList == null || showPage <= 1){
                statusList = new ArrayList<Status>();
            }
            statusList.addAll(showlist);

            if(statusList != null && statusList.size() > 0 && showPage == 1){
                // Only the first page is saved. statusList is copied before the runnable is posted
                // because the list keeps growing on later calls.
                final List<Status> firstPage = new ArrayList<Status>(statusList);
                CommunityHelper.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        List<Status> statuses = new ArrayList<Status>();
                        for (Status status : firstPage) {
                            statuses.add(status);
                        }
                        CommunityHelper.getDatabaseHelper().getLineModelDao().saveLineModels(statuses);
                    }
                });
            }

            // The last appended status sets the exclusive bound for the next call; an empty
            // statusList leaves the bound unchanged.
            int showSize = statusList.size() - 1;
            if (showSize >= 0) {
                showLimitTime = statusList.get(showSize).getLongTime();
            }

            // Advances even when nothing was added, so the page 1 fetch and list reset happen once
            // after each init.
            showPage++;
        }
        return statusList;
    }

    /**
     * Returns the largest limitTime among unfinished batches, or 0 if there is none; e.g.
     * unfinished 150 and 100 plus a finished 200 give 150, since a finished batch has nothing left
     * to add.
     */
    private long getSnsLimitTime() {
        long snslimittime = 0;
        for (SnsGroupData weiboData : snsGroupList) {
            if (weiboData.isfinish != 1 && weiboData.limitTime > snslimittime) {
                snslimittime = weiboData.limitTime;
            }
        }
        return snslimittime;
    }

    /**
     * Fetches the next page of one batch and adds statuses older than allLimitTime to allData,
     * lowering the batch's limitTime to the oldest one added. An empty page or an error code marks
     * the batch finished, and so does an exception for type 3. The page number then advances in
     * every case.
     */
    private void getGroupTimeLime(SnsGroupData snsGroupData){
        if (dataMap == null) {
            dataMap = new HashMap<String, Integer>();
        }

        switch (snsGroupData.snstype) {
            case 1:
                // Type 1 pages by page number alone, passing 0 and "0" for the cursor arguments.
                AuthProvider tencentWeibo = CommunityHelper
                        .getPreferences().getAuthProvider(1);
                TimeLine tencentTimeLine = tencentWeibo.getTimeLinePage(
                        snsGroupData.uids, snsGroupData.pageno,
                        snsPageSize, 0, "0");
                if (tencentTimeLine != null
                        && TextUtils.isEmpty(tencentTimeLine.error_code)) {
                    if (tencentTimeLine.statuses != null
                            && tencentTimeLine.statuses.size() > 0) {
                        for (Status wbcomment : tencentTimeLine.statuses) {
                            if (wbcomment.getLongTime() < allLimitTime) {
                                // dataMap stores the sns type, so an idstr already added by this
                                // type is skipped, while the same idstr from a different type is
                                // accepted.
                                if (!dataMap.containsKey(wbcomment.idstr)
                                        || dataMap.get(wbcomment.idstr) != 1) {
                                    dataMap.put(wbcomment.idstr, 1);
                                    allData.add(wbcomment);
                                    // limitTime 0 means nothing has been accepted yet, so the
                                    // first accepted status always sets it.
                                    if (snsGroupData.limitTime == 0 || snsGroupData.limitTime > wbcomment.getLongTime()) {
                                        snsGroupData.limitTime = wbcomment.getLongTime();
                                    }
                                }
                            }
                        }

                    } else {
                        // 没有更多数据了
                        snsGroupData.isfinish = 1;
                    }
                } else {
                    // 没有更多数据了
                    snsGroupData.isfinish = 1;
                }
                break;
            case 2:
                AuthProvider authProvider = CommunityHelper.getPreferences().getAuthProvider(2);
                // Type 2 also sends the oldest accepted status as a cursor, its timestamp and
                // idstr, and sends 0 and "0" before one exists; timestamp must be a numeric
                // string, or parseLong throws NumberFormatException.
                Status minStatus = snsGroupData.lastStatus;
                long milsec = 0;
                String str_id = "0";
                if(minStatus != null){
                    milsec = Long.parseLong(minStatus.timestamp);
                    str_id = minStatus.idstr;
                }

                TimeLine timeLine = authProvider
                        .getTimeLinePage(snsGroupData.uids,
                                snsGroupData.pageno, snsPageSize, milsec,
                                str_id);
                if (timeLine != null
                        && TextUtils.isEmpty(timeLine.error_code)) {
                    if (timeLine.statuses != null
                            && timeLine.statuses.size() > 0) {
                        for (Status wbcomment : timeLine.statuses) {
                            if (wbcomment.getLongTime() < allLimitTime) {
                                if (!dataMap.containsKey(wbcomment.idstr)
                                        || dataMap.get(wbcomment.idstr) != 2) {
                                    dataMap.put(wbcomment.idstr, 2);
                                    allData.add(wbcomment);
                                    if (snsGroupData.limitTime == 0 || snsGroupData.limitTime > wbcomment.getLongTime()) {
                                        snsGroupData.limitTime = wbcomment.getLongTime();
                                        // lastStatus moves together with limitTime, so the cursor
                                        // follows the oldest accepted status.
                                        snsGroupData.lastStatus = wbcomment;
                                    }
                                }
                            }
                        }
                        // A first page holding only statuses newer than allLimitTime still moves
                        // the cursor past them, or the same page would be asked for again.
                        if (snsGroupData.lastStatus == null) {
                            snsGroupData.lastStatus = timeLine.statuses.get(timeLine.statuses.size() - 1);
                        }
                    } else {
                        // 没有更多数据了
                        snsGroupData.isfinish = 1;
                    }
                } else {
                    // 没有更多数据了
                    snsGroupData.isfinish = 1;
                }
                break;
            case 3: // RenRen
                // Type 3 builds a new client per call and requests feed page pageno in pages of
                // 20, with a null first argument.
                Renren api = new Renren();
                try {
                    List<Status> weibolist = api.getFeed(null,
                            snsGroupData.pageno + "", "20",
                            new ErrorMsgHolder());
                    if (weibolist != null && weibolist.size() > 0) {
                        for (Status wbcomment : weibolist) {
                            // Items are matched to batched relations by poster name; anything else
                            // in the feed is dropped.
                            if (!renrenNameMap.containsKey(wbcomment.name)) {
                                continue;
                            }
                            if (wbcomment.getLongTime() < allLimitTime) {
                                RelationInfo info = renrenNameMap
                                        .get(wbcomment.name);
                                // A matched item gets a User built from the relation, so it shows
                                // the batched account's id, name and avatar.
                                Status.User user = new Status.User();
                                user.id = info.s_id;
                                user.name = info.sns_name;
                                user.avatar_large = info.avatar_img_url;
                                user.profile_image_url = info.avatar_img_url;
                                wbcomment.user = user;
                                if (!dataMap.containsKey(wbcomment.idstr)
                                        || dataMap.get(wbcomment.idstr) != 3) {
                                    dataMap.put(wbcomment.idstr, 3);
                                    allData.add(wbcomment);
                                    if (snsGroupData.limitTime == 0 || snsGroupData.limitTime > wbcomment.getLongTime()) {
                                        snsGroupData.limitTime = wbcomment.getLongTime();
                                    }
                                }
                                if (snsGroupData.limitTime == 0 || snsGroupData.limitTime > wbcomment.getLongTime()) {
                                    snsGroupData.limitTime = wbcomment.getLongTime();
                                }
                            }
                        }
                    } else {
                        // 没有更多数据了
                        snsGroupData.isfinish = 1;
                    }
                } catch (Exception e) {
                    // 没有更多数据了
                    snsGroupData.isfinish = 1;
                }

                break;

        }
        // pageno advances even after a failure, and for a batch already marked finished.
        snsGroupData.pageno++;
        mHasMore = true;
    }

}
