/*
 * Stores and reads the local contacts table. createTable supplies its schema to
 * DatabaseHelper.onCreate, and the other methods insert rows keyed by a contact's mobileid, patch
 * them with data from server responses, and copy stored values back into NativeContact objects.
 * Every method works on the one SQLiteDatabase taken from the helper at construction. Rows are
 * first created by insertContacts or syncContacts with zero or empty defaults, and the update
 * methods only touch rows that already exist. Reads by index follow ContactColumns.PROJECTION or
 * the select list in queryContactDetail, and Status values are kept as Gson JSON text in the
 * status column.
 */
package so.putao.community.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obvezo.core.sns.datamodel.MobileModel;
import com.obvezo.core.sns.datamodel.MoblileModelHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.ContactToSnsFriendResponseData;
import so.putao.community.http.bean.QueryContactResponseData;
import so.putao.community.http.bean.ReportContactsResponseData;
import so.putao.community.http.bean.SnsContactResponseData;

/**
 * 维护联系人数据库表的类，所有的关于该联系人数据库表的操作，都在该类里面实现
 */
public class ContactDao {

    private static final String TAG = ContactDao.class.getSimpleName();

    /**
     * Writable database obtained once in the constructor and shared by all methods.
     * DatabaseHelper.getContactDao caches a single instance, so its callers share this connection
     * too.
     */
    private SQLiteDatabase database;

    ContactDao(DatabaseHelper helper) {
        database = helper.getWritableDatabase();
    }

    //创建该数据库表
    static String createTable() {
        // Builds the CREATE TABLE statement that DatabaseHelper.onCreate runs. mobileid has no
        // UNIQUE constraint, so one contact can end up in several rows. syncContacts,
        // loadAllContacts and fillContactDetails sort by _id DESC so that the newest of those rows
        // comes first.
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append("contacts").append(" (");
        sql.append(ContactColumns._ID).append(" integer  PRIMARY KEY  autoincrement,");
        sql.append(ContactColumns.MOBILE).append(" long,");
        sql.append(ContactColumns.NAME).append(" TEXT,");
        sql.append(ContactColumns.IS_REG).append(" int,");
        sql.append(ContactColumns.START_TIME).append(" int,");
        sql.append(ContactColumns.MOOD).append(" TEXT,");
        sql.append(ContactColumns.IS_SNS_CONTACTS).append(" TEXT,");
        sql.append(ContactColumns.SNS_LIST_INFO).append(" TEXT,");
        sql.append(ContactColumns.NEW_WEIBO_SNS_ID).append(" int,");
        sql.append(ContactColumns.NEW_WEIBO_S_ID).append(" int,");
        sql.append(ContactColumns.NEW_WEIBO).append(" TEXT,");
        sql.append(ContactColumns.NEW_WEIBO_TIME).append(" long,");
        sql.append(ContactColumns.NEW_WEIBO_AVATAR_IMG_URL).append(" TEXT,");
        sql.append(ContactColumns.HAS_GEO).append(" int,");
        sql.append(ContactColumns.HAS_IMAGE).append(" int,");
        sql.append(ContactColumns.REMARK).append(" TEXT,");
        sql.append(ContactColumns.TAGS).append(" TEXT,");
        sql.append(ContactColumns.ADDRESS).append(" TEXT,");
        sql.append(ContactColumns.BIRTHDAY).append(" int,");
        sql.append(ContactColumns.EMAIL).append(" TEXT,");
        sql.append(ContactColumns.COMPANY).append(" TEXT,");
        sql.append(ContactColumns.SCHOOL).append(" TEXT,");
        sql.append(ContactColumns.IS_FOCUS).append(" int,");
        sql.append(ContactColumns.NEW_WEIBO_ID).append(" int,");
        sql.append(ContactColumns.STATUS).append(" TEXT,");
        sql.append(ContactColumns.APPROVE).append(" TEXT");
        sql.append(");");

        return sql.toString();
    }

    /**
     * Returns mobileid, birthday and name for every row whose birthday is not 0. Rows with a NULL
     * birthday are also left out, because NULL <> '0' is not true in SQL. The caller owns the
     * returned cursor and must close it.
     */
    public Cursor queryBirthdayContactsInRange(long start, long end) {
        final String sortOrder = null;
        final String groupBy = null;
        final String having = null;
        final String selection = ContactColumns.BIRTHDAY + " <> ?";
        final String[] projection = new String[] {ContactColumns.MOBILE, ContactColumns.BIRTHDAY, ContactColumns.NAME};
        final String[] selectionArgs = new String[]{"0"};
        return database.query("contacts", projection, selection, selectionArgs,
                groupBy, having, sortOrder);
    }

    public void updateSnsListInfo(String mobile, String json) {
        ContentValues cv = new ContentValues();
        cv.put(ContactColumns.SNS_LIST_INFO, json);
        // The flag is set to 1 only for a non-empty list. For null, "" and "[]" the JSON is still
        // stored, but is_sns_contacts keeps its old value rather than being reset to 0.
        if (json != null && !"".equals(json) && !"[]".equals(json))
            cv.put(ContactColumns.IS_SNS_CONTACTS, 1);
        // Updates every row with this mobileid, so duplicate rows stay in step.
        database.update("contacts", cv, ContactColumns.MOBILE + "=?", new String[]{mobile});
    }

    public void updateRegStatus(String mobile, ContactToSnsFriendResponseData.BaseInfo info) {
        ContentValues cv = new ContentValues();
        // A zero is_reg is taken as nothing to report, so a zero from the server never overwrites
        // a stored value.
        if (info.is_reg != 0)
            cv.put(ContactColumns.IS_REG, info.is_reg);
        // SQLiteDatabase.update rejects empty ContentValues with an IllegalArgumentException, so
        // the write is skipped when is_reg was 0.
        if (cv.size() != 0)
            database.update("contacts", cv, ContactColumns.MOBILE + "=?", new String[]{mobile});
    }

    /**
     * Applies the updateRegStatus rule to the focus flag as well: only a nonzero is_reg or
     * is_enshrine is written, and is_enshrine goes into the is_focus column. Example: is_reg 1
     * with is_enshrine 0 writes only is_reg = 1.
     */
    public void updateContactFlags(String mobile, QueryContactResponseData.ContactInfo ci) {
        ContentValues cv = new ContentValues();
        if (ci.is_reg != 0)
            cv.put(ContactColumns.IS_REG, ci.is_reg);
        if (ci.is_enshrine != 0)
            cv.put(ContactColumns.IS_FOCUS, ci.is_enshrine);
        if (cv.size() != 0)
            database.update("contacts", cv, ContactColumns.MOBILE + "=?", new String[]{mobile});
    }

    /**
     * Same logic as the overload above, for the report-contacts response type.
     */
    public void updateContactFlags(String mobile, ReportContactsResponseData.ContactInfo ci) {
        ContentValues cv = new ContentValues();
        if (ci.is_reg != 0)
            cv.put(ContactColumns.IS_REG, ci.is_reg);
        if (ci.is_enshrine != 0)
            cv.put(ContactColumns.IS_FOCUS, ci.is_enshrine);
        if (cv.size() != 0)
            database.update("contacts", cv, ContactColumns.MOBILE + "=?", new String[]{mobile});
    }

    /**
     * 向联系人数据库表中添加联系人
     */
    public void insertContacts(List<NativeContact> contacts) {
        // Every contact is inserted as a new row with zero or empty defaults, without checking for
        // an existing row with the same id. syncContacts is the variant that checks first.
        database.beginTransaction();
        try {
            for (final NativeContact contact : contacts) {
                final ContentValues cv = new ContentValues();
                cv.put(ContactColumns.MOBILE, contact.id);
                cv.put(ContactColumns.NAME, contact.name);
                cv.put(ContactColumns.IS_REG, 0);
                cv.put(ContactColumns.IS_FOCUS, 0);
                cv.put(ContactColumns.NEW_WEIBO, "");
                cv.put(ContactColumns.NEW_WEIBO_AVATAR_IMG_URL, "");
                cv.put(ContactColumns.NEW_WEIBO_S_ID, 0);
                cv.put(ContactColumns.NEW_WEIBO_SNS_ID, 0);
                cv.put(ContactColumns.NEW_WEIBO_TIME, 0);
                cv.put(ContactColumns.HAS_GEO, 0);
                cv.put(ContactColumns.HAS_IMAGE, 0);
                cv.put(ContactColumns.NEW_WEIBO_ID, 0);
                cv.put(ContactColumns.SNS_LIST_INFO, "");
                cv.put(ContactColumns.IS_SNS_CONTACTS, 0);
                cv.put(ContactColumns.STATUS, "");
                database.insert("contacts", null, cv);
            }
        } catch (Exception e){
            return;
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Each entry is its own update, outside any transaction. Unlike updateSnsListInfo, "[]" counts
     * as present here: a value of "[]" sets is_sns_contacts to 1, while null or "" leave the flag
     * unchanged.
     */
    public void updateSnsListInfos(Map<String, String> contacts) {
        for (String mobile : contacts.keySet()) {
            ContentValues cv = new ContentValues();
            cv.put(ContactColumns.SNS_LIST_INFO, contacts.get(mobile));
            if (contacts.get(mobile) != null && !"".equals(contacts.get(mobile)))
                cv.put(ContactColumns.IS_SNS_CONTACTS, 1);
            database.update("contacts", cv, ContactColumns.MOBILE + "=?",
                    new String[]{mobile});
        }
    }

    /**
     * Merges a contact's latest post with the stored one inside a transaction, and the post with
     * the later time wins. When the incoming post is newer it is written to the row; otherwise the
     * stored post is copied into the contact object.
     */
    public void upsertNewWeibo(NativeContact contact) {
        try {
            database.beginTransaction();
            Cursor cursor = queryContactDetail(contact);
            if (cursor.moveToFirst()) {
                // Index 8 is new_weibo_time in queryContactDetail's select list. Example: stored
                // 1000 and keep_new_weibo_time 1200 writes the new post. An incoming time of 1000
                // or less takes the else branch and loads the stored post into the contact.
                if (contact.keep_new_weibo_time > cursor.getLong(8)) {
                    final ContentValues cv = new ContentValues();
                    cv.put(ContactColumns.NEW_WEIBO, contact.keep_new_weibo);
                    cv.put(ContactColumns.NEW_WEIBO_AVATAR_IMG_URL, contact.avatar_img_url);
                    cv.put(ContactColumns.NEW_WEIBO_S_ID, contact.s_id);
                    cv.put(ContactColumns.NEW_WEIBO_SNS_ID, contact.sns_id);
                    cv.put(ContactColumns.NEW_WEIBO_TIME, contact.keep_new_weibo_time);
                    cv.put(ContactColumns.NEW_WEIBO_ID, contact.newWeiboid);
                    cv.put(ContactColumns.HAS_GEO, contact.has_geo);
                    cv.put(ContactColumns.HAS_IMAGE, contact.has_image);
                    if (contact.status != null)
                        cv.put(ContactColumns.STATUS, new Gson().toJson(contact.status, Status.class));
                    // contact.id is turned into a string so it can be bound against mobileid.
                    database.update("contacts", cv, ContactColumns.MOBILE + "=? ",
                            new String[]{contact.id + ""});
                } else {
                    // Indices follow queryContactDetail's select list: 1 is_reg, 2 new_weibo_s_id,
                    // 3 new_weibo_sns_id, 4 has_geo, 5 has_image, 6 new_weibo, 7 avatar url, 8
                    // new_weibo_time, 11 approve, 12 new_weibo_id, 13 status.
                    contact.is_reg = cursor.getInt(1);
                    contact.s_id = cursor.getString(2);
                    contact.sns_id = cursor.getInt(3);
                    contact.has_geo = cursor.getInt(4);
                    contact.has_image = cursor.getInt(5);
                    contact.new_weibo = cursor.getString(6);
                    contact.newWeiboid = cursor.getInt(12);
                    contact.avatar_img_url = cursor.getString(7);
                    // Parsed as a || (b && c), so an isNewWeibo that is already true stays true.
                    // Otherwise it becomes true only when the stored time differs from the
                    // contact's previous new_weibo_time and is later than
                    // CommunityHelper.getLastUploadTime(). Example: previous 500, stored 900 and
                    // last upload 800 give true; with last upload 950 it gives false. This must
                    // run before the next line overwrites new_weibo_time.
                    contact.isNewWeibo = contact.isNewWeibo || (contact.new_weibo_time != cursor.getLong(8))
                                                            && (cursor.getLong(8) > CommunityHelper.getLastUploadTime());
                    contact.new_weibo_time = cursor.getLong(8);
                    contact.approve = cursor.getString(11);
                    // A null, "" or "[]" status column leaves contact.status as it was instead of
                    // being parsed.
                    if (cursor.getString(13) != null && !"".equals(cursor.getString(13))
                            && !"[]".equals(cursor.getString(13)))
                        contact.status = new Gson().fromJson(cursor.getString(13), Status.class);
                }
            } else {
                // No row came back, so the same post fields as in the newer-post branch are
                // written.
                final ContentValues cv = new ContentValues();
                cv.put(ContactColumns.NEW_WEIBO, contact.keep_new_weibo);
                cv.put(ContactColumns.NEW_WEIBO_AVATAR_IMG_URL, contact.avatar_img_url);
                cv.put(ContactColumns.NEW_WEIBO_S_ID, contact.s_id);
                cv.put(ContactColumns.NEW_WEIBO_SNS_ID, contact.sns_id);
                cv.put(ContactColumns.NEW_WEIBO_TIME, contact.keep_new_weibo_time);
                cv.put(ContactColumns.NEW_WEIBO_ID, contact.newWeiboid);
                cv.put(ContactColumns.HAS_GEO, contact.has_geo);
                cv.put(ContactColumns.HAS_IMAGE, contact.has_image);
                if (contact.status != null)
                    cv.put(ContactColumns.STATUS, new Gson().toJson(contact.status, Status.class));
                database.update("contacts", cv,
                        ContactColumns.MOBILE + "=? ", new String[]{contact.id + ""});
            }
            cursor.close();
            // Reached only when nothing threw. On an exception, endTransaction in the finally
            // block rolls back the update, and the exception is only printed.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Builds a MobileModel for holder.mb from the status JSON of the row with this id. Returns
     * true when a row exists, even if its status is empty. Returns false when there is no row, the
     * cursor is null or anything throws. Every fallback path still gives holder.mb a model with
     * sns_id 80, so callers can read holder.mb after any call.
     */
    public boolean loadContactModel(String id, MoblileModelHolder holder) {
        Gson json = new Gson();
        try {
            Cursor cursor = database.query("contacts",
                    new String[]{
                            ContactColumns.MOBILE,
                            ContactColumns.NEW_WEIBO_S_ID,
                            ContactColumns.NEW_WEIBO_SNS_ID,
                            ContactColumns.NEW_WEIBO,
                            ContactColumns.NEW_WEIBO_TIME,
                            ContactColumns.STATUS
                    }, ContactColumns.MOBILE + " = ?", new String[]{id}, null, null, null);
            if (cursor == null) {
                MobileModel mobileModel = new MobileModel();
                mobileModel.setSns_id(80);
                holder.mb = mobileModel;
                return false;
            }
            // Only the first matching row is used; index 5 is status in the column list above.
            if (cursor.moveToNext()) {
                MobileModel mobileModel = new MobileModel();
                Status status = new Status();
                // An empty status column means no stored post, so the method returns true with a
                // bare model.
                if (TextUtils.isEmpty(cursor.getString(5))) {
                    mobileModel.setSns_id(80);
                    holder.mb = mobileModel;
                    cursor.close();
                    return true;
                }
                status = json.fromJson(cursor.getString(5), Status.class);
                // A parsed status without text is treated the same as no post.
                if (TextUtils.isEmpty(status.text)) {
                    mobileModel.setSns_id(80);
                    holder.mb = mobileModel;
                    cursor.close();
                    return true;
                }
                mobileModel.setS_id(status.idstr);
                mobileModel.setSns_id(status.sns_id);
                if (status.retweeted_status != null) {
                    // sns_id 2 joins the repost with "||@", any other value with "//@". Example:
                    // text "ok", reposted user name "A" and reposted text "hi" give "ok//@A: hi".
                    // Html.fromHtml then turns tags and entities into plain text.
                    if (status.sns_id == 2) {
                        mobileModel.setNew_webio(Html.fromHtml(status.text + "||@" + status.retweeted_status.user.name + ": "
                                + status.retweeted_status.text).toString());
                    } else {
                        mobileModel.setNew_webio(Html
                                .fromHtml(status.text + "//@"
                                        + status.retweeted_status.user
                                        .name + ": "
                                        + status.retweeted_status.text)
                                .toString());
                    }
                } else {
                    mobileModel.setNew_webio(Html.fromHtml(status.text).toString());
                }
                // The timestamp comes from Status.getLongTime(), not from the new_weibo_time
                // column.
                mobileModel.setNew_timeString(status.getLongTime());
                holder.mb = mobileModel;
                cursor.close();
                return true;
            } else {
                MobileModel mobileModel = new MobileModel();
                mobileModel.setSns_id(80);
                holder.mb = mobileModel;
                cursor.close();
                return false;
            }
        } catch (Exception e) {
            MobileModel mobileModel = new MobileModel();
            mobileModel.setSns_id(80);
            holder.mb = mobileModel;
        }
        return false;
    }

    /**
     * Counts rows whose is_reg is exactly 1; other nonzero values are not counted. count(*) always
     * yields one row, so ret stays 0 only when no row matches.
     */
    public int countRegistered() {
        final String query = "select count(*) from " + "contacts" + " where " + ContactColumns.IS_REG + " = 1";
        final Cursor cursor = database.rawQuery(query, null);
        int ret = 0;
        if (cursor.moveToFirst()) {
            ret = cursor.getInt(0);
            cursor.close();
        }
        return ret;
    }

    /**
     * The column order of this select is the index contract that upsertNewWeibo reads by. For a
     * null contact, or one whose mobiles list is empty, there is no WHERE clause and all rows come
     * back. Otherwise contact.id is placed inside quotes in the SQL text. The caller must close
     * the cursor.
     */
    public Cursor queryContactDetail(NativeContact contact) {
        final String sql = "select "
                + "contacts.mobileid,"
                + "contacts.is_reg,"
                + "contacts.new_weibo_s_id,"
                + "contacts.new_weibo_sns_id,"
                + "contacts.has_geo,"
                + "contacts.has_image,"
                + "contacts.new_weibo,"
                + "contacts.new_weibo_avatar_img_url,"
                + "contacts.new_weibo_time,"
                + "contacts.is_focus,"
                + "contacts.sns_list_info,"
                + "contacts.approve,"
                + "contacts.new_weibo_id,"
                + "contacts.status"
                + " from " + "contacts"
                + (contact == null || contact.mobiles.size() == 0 ? "" : " where " + "contacts" + "." + ContactColumns.MOBILE + "='" + contact.id + "';");
        return database.rawQuery(sql, null);
    }

    /**
     * Unlike updateRegStatus, every field here is written as received, including an is_reg of 0
     * and null strings, which become NULL.
     */
    public void updateBaseInfo(String mobile, ContactToSnsFriendResponseData.BaseInfo info) {
        ContentValues cv = new ContentValues();
        cv.put(ContactColumns.IS_REG, info.is_reg);
        cv.put(ContactColumns.ADDRESS, info.addr);
        cv.put(ContactColumns.SCHOOL, info.school);
        cv.put(ContactColumns.COMPANY, info.company);
        cv.put(ContactColumns.BIRTHDAY, info.birthday_l);
        cv.put(ContactColumns.EMAIL, info.email);
        cv.put(ContactColumns.REMARK, info.remark);
        cv.put(ContactColumns.TAGS, info.getTags());
        database.update("contacts", cv, ContactColumns.MOBILE + "=?", new String[]{mobile});
    }

    /**
     * For each contact, inserts a default row when none has its id. Otherwise it copies the stored
     * post, SNS list and status from the newest matching row into the contact. All work runs in
     * one transaction: any exception skips setTransactionSuccessful, so endTransaction rolls back
     * every insert from this call and the exception reaches the caller.
     */
    public void syncContacts(List<NativeContact> contacts) {
        database.beginTransaction();
        try {
        for (final NativeContact contact : contacts) {
            final Cursor cur = database.query("contacts", ContactColumns.PROJECTION,
                    ContactColumns.MOBILE + "=?", new String[] {contact.id + ""},
                    null, null, BaseColumns._ID + " DESC");
            try {
            if (cur.getCount() == 0) {
                final ContentValues cv = new ContentValues();
                cv.put(ContactColumns.MOBILE, contact.id);
                cv.put(ContactColumns.NAME, contact.name);
                cv.put(ContactColumns.IS_REG, 0);
                cv.put(ContactColumns.IS_FOCUS, 0);
                cv.put(ContactColumns.NEW_WEIBO, "");
                cv.put(ContactColumns.NEW_WEIBO_AVATAR_IMG_URL, "");
                cv.put(ContactColumns.NEW_WEIBO_S_ID, 0);
                cv.put(ContactColumns.NEW_WEIBO_SNS_ID, 0);
                cv.put(ContactColumns.NEW_WEIBO_TIME, 0);
                cv.put(ContactColumns.HAS_GEO, 0);
                cv.put(ContactColumns.HAS_IMAGE, 0);
                cv.put(ContactColumns.NEW_WEIBO_ID, 0);
                cv.put(ContactColumns.SNS_LIST_INFO, "");
                cv.put(ContactColumns.IS_SNS_CONTACTS, 0);
                cv.put(ContactColumns.STATUS, "");
                database.insert("contacts", null, cv);
            } else {
                if (cur.moveToFirst()) {
                    // Indices follow ContactColumns.PROJECTION: 7 new_weibo, 17 new_weibo_time, 24
                    // new_weibo_id, 8 has_geo, 9 has_image, 19 new_weibo_sns_id, 20
                    // new_weibo_s_id, 21 avatar url, 3 sns_list_info, 25 status.
                    contact.new_weibo = cur.getString(7);
                    contact.new_weibo_time = cur.getLong(17);
                    contact.newWeiboid = cur.getInt(24);
                    contact.has_geo = cur.getInt(8);
                    contact.has_image = cur.getInt(9);
                    contact.sns_id = cur.getInt(19);
                    contact.s_id = cur.getString(20);
                    contact.avatar_img_url = cur.getString(21);
                    contact.sns_list = cur.getString(3);
                    if (cur.getString(25) != null && !"".equals(cur.getString(25))
                            && !"[]".equals(cur.getString(25)))
                        contact.status = new Gson().fromJson(cur.getString(25), Status.class);
                }
            }
            } finally {
                // Closed for each contact, including when the body throws, so a long list does not
                // leave cursors open.
                cur.close();
            }
        }
        database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes every field from the server for each id, zeros and nulls included, with no
     * transaction. The Long key is converted to its decimal string to match mobileid.
     */
    public void updateQueriedContacts(Map<Long, QueryContactResponseData.ContactInfo> contactInfos) {
        for (Long l : contactInfos.keySet()) {
            final QueryContactResponseData.ContactInfo ci = contactInfos.get(l);
            final ContentValues cv = new ContentValues();
            cv.put(ContactColumns.IS_REG, ci.is_reg);
            cv.put(ContactColumns.ADDRESS, ci.addr);
            cv.put(ContactColumns.SCHOOL, ci.school);
            cv.put(ContactColumns.COMPANY, ci.company);
            cv.put(ContactColumns.BIRTHDAY, ci.birthday_l);
            cv.put(ContactColumns.EMAIL, ci.email);
            cv.put(ContactColumns.MOOD, ci.mood);
            cv.put(ContactColumns.REMARK, ci.remark);
            cv.put(ContactColumns.TAGS, ci.getTags());
            cv.put(ContactColumns.IS_FOCUS, ci.is_enshrine);
            cv.put(ContactColumns.APPROVE, ci.approve);
            database.update("contacts", cv, ContactColumns.MOBILE + "=?", new String[]{l + ""});
        }
    }

    /**
     * 获取数据库中所有的联系人
     */
    public Map<Long, NativeContact> loadAllContacts() {
        // Reads every row newest first (_ID DESC) and keeps one NativeContact per id. The read
        // runs in a transaction that the finally block always marks successful. On an exception,
        // the map built so far is returned.
        database.beginTransaction();
        final Map<Long, NativeContact> ret = new HashMap<Long, NativeContact>();
        try {
            final Cursor cur = database.query("contacts", ContactColumns.PROJECTION, null, null,
                    null, null, BaseColumns._ID + " DESC");
            while (cur.moveToNext()) {
                NativeContact contact = new NativeContact();
                contact.new_weibo = cur.getString(7);
                contact.new_weibo_time = cur.getLong(17);
                contact.newWeiboid = cur.getInt(24);
                contact.has_geo = cur.getInt(8);
                contact.has_image = cur.getInt(9);
                contact.sns_id = cur.getInt(19);
                contact.s_id = cur.getString(20);
                contact.avatar_img_url = cur.getString(21);
                contact.sns_list = cur.getString(3);
                // Index 23 is mobileid in PROJECTION, so the map key is the stored contact id.
                contact.id = cur.getLong(23);
                contact.is_reg = cur.getInt(4);
                contact.approve = cur.getString(22);
                contact.name = cur.getString(1);
                if (cur.getString(25) != null && !"".equals(cur.getString(25))
                        && !"[]".equals(cur.getString(25)))
                    contact.status = new Gson().fromJson(cur.getString(25), Status.class);
                // Rows arrive newest first, so the first row seen for an id wins and older
                // duplicates are ignored.
                if (!ret.containsKey(contact.id)) {
                    ret.put(contact.id, contact);
                }
            }
            cur.close();
            return ret;
        } catch (Exception e) {
            return ret;
        } finally {
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Birthday is always written, so the values are never empty and no size check is needed.
     * is_reg and is_focus are written only when the server sends exactly 1, so this method can set
     * those flags but never clear them.
     */
    public void updateSnsContacts(Map<Long, SnsContactResponseData.SnsContactInfo> snsContactInfos) {
        for (Long l : snsContactInfos.keySet()) {
            SnsContactResponseData.SnsContactInfo sci = snsContactInfos.get(l);
            ContentValues cv = new ContentValues();
            cv.put(ContactColumns.BIRTHDAY, sci.birthday_l);
            if (sci.is_reg == 1)
                cv.put(ContactColumns.IS_REG, sci.is_reg);
            if (sci.is_enshrine == 1)
                cv.put(ContactColumns.IS_FOCUS, sci.is_enshrine);
            database.update("contacts", cv, ContactColumns.MOBILE + "=?", new String[]{l + ""});
        }
    }

    /**
     * Copies remark, tags, address, birthday, email, company and school (PROJECTION indices 10 to
     * 16) from the newest row with the contact's id. With no matching row, the contact is left
     * unchanged.
     */
    public void fillContactDetails(NativeContact contact) {
        Cursor cursor = database.query("contacts", ContactColumns.PROJECTION,
                ContactColumns.MOBILE + "=?", new String[]{contact.id + ""},
                null, null, BaseColumns._ID + " DESC");
        if (cursor.moveToNext()) {
            contact.remark = cursor.getString(10);
            contact.tags = cursor.getString(11);
            contact.address = cursor.getString(12);
            contact.birthday = cursor.getLong(13);
            contact.email = cursor.getString(14);
            contact.company = cursor.getString(15);
            contact.school = cursor.getString(16);
        }
        cursor.close();
    }

    /**
     * Same query as queryBirthdayContactsInRange: mobileid, birthday and name of rows whose
     * birthday is nonzero and not NULL. The caller closes the cursor.
     */
    public Cursor queryBirthdayContacts() {
        final String sortOrder = null;
        final String groupBy = null;
        final String having = null;
        final String selection = ContactColumns.BIRTHDAY + " <> ?";
        final String[] projection = new String[] {ContactColumns.MOBILE, ContactColumns.BIRTHDAY, ContactColumns.NAME};
        final String[] selectionArgs = new String[]{"0"};
        return database.query("contacts", projection, selection, selectionArgs,
                groupBy, having, sortOrder);
    }
    /**
     * 清空联系人数据库表
     */
    public void clearContacts() {
        // Deletes all rows but keeps the table. Because _id is AUTOINCREMENT, SQLite does not
        // reuse the old _id values afterwards.
        database.delete("contacts", null, null);
    }
}
