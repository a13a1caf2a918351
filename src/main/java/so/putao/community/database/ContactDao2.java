/*
 * Stores contact phone numbers in the mobile table, one row per number, with mobileid grouping the
 * numbers of one contact. saveContacts fills the table inside one transaction. Server responses
 * then set is_reg and is_focus on the rows whose mobile_summary matches. The lookup methods read
 * rows back by mobileid, mobile or mobile_summary. Every method uses the single writable database
 * handle opened in the constructor.
 */
package so.putao.community.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.ContactToSnsFriendResponseData;
import so.putao.community.http.bean.QueryContactResponseData;
import so.putao.community.http.bean.ReportContactsResponseData;

/**
 * 联系人数据管理类
 */
public class ContactDao2 {

    private static final String TAG = ContactDao2.class.getSimpleName();
    // get ref of the sqlite database  
    private SQLiteDatabase db;

    /**
     * The constructor is package-private, so only code in this package can create the DAO; the
     * writable handle is opened once here and shared by every method.
     */
    ContactDao2(DatabaseHelper databaseHelper2) {
        db = databaseHelper2.getWritableDatabase();
    }

    /**
     * _id is AUTOINCREMENT, so SQLite never reuses the id of a deleted row, even after
     * clearContacts empties the table.
     */
    static String createTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append("mobile").append(" (");
        sql.append("_id")
                .append(" integer  PRIMARY KEY  autoincrement,");
        sql.append("mobileid").append(" long,");
        sql.append("name").append(" TEXT,");
        sql.append("mobile").append(" TEXT ,");
        sql.append("mobile_summary").append(" TEXT ,");
        sql.append("is_reg").append(" int,");
        sql.append("is_binding_sns_self").append(" int,");
        sql.append("mood").append(" TEXT,");
        sql.append("remark").append(" TEXT,");
        sql.append("tags").append(" TEXT,");
        sql.append("address").append(" TEXT,");
        sql.append("birthday").append(" int,");
        sql.append("email").append(" TEXT,");
        sql.append("company").append(" TEXT,");
        sql.append("school").append(" TEXT,");
        sql.append("is_focus").append(" int,");
        sql.append("is_upload").append(" int");
        sql.append(");");
        return sql.toString();
    }

    /**
     * Returns 1 if at least one row for this mobileid has is_binding_sns_self equal to 1,
     * otherwise 0. Only the row count is checked; the projected values are not read.
     */
    public int isBoundToSns(String id) {
        int bound = 0;
        // the Cursor provides read and write access for the data returned from a database query
        Cursor cursor = db.query("mobile",
                ContactColumns2.PROJECTION,
                "mobileid=? and is_binding_sns_self=?  ",
                new String[]{id, "1"}, null, null, null);

        if (cursor.getCount() > 0) {
            bound = 1;
            cursor.close();
        } else {
            cursor.close();
        }
        return bound;
    }

    /**
     * Returns the summary of the first row for this contact id, or an empty string when no row
     * matches. No order is given, so when a contact has several numbers it is not fixed which one
     * comes first. The id is a long, so putting it straight into the selection adds only digits
     * and a sign.
     */
    public String getMobileSummary(long mobileId) {
        String value = "";
        Cursor cursor = db.query("mobile",
                new String[]{"mobile_summary"},
                "mobileid = " + mobileId, null, null, null, null);
        if (cursor.moveToNext()) {
            value = cursor.getString(0);
        }
        cursor.close();
        return value;
    }

    /**
     * Inserts one row for each entry in each contact's mobiles map: the key becomes mobile, the
     * value becomes mobile_summary, and the contact's id goes to mobileid. For example, contact 7
     * with two numbers gives two rows, both with mobileid 7. Existing rows are not checked, so
     * saving the same list twice duplicates them. is_focus starts at 0, while is_reg and is_upload
     * are left unset.
     */
    public void saveContacts(List<NativeContact> contacts) {
        // Wrapping all the inserts in one transaction commits them together instead of once per
        // row.
        db.beginTransaction();
        for (NativeContact item : contacts) {
            Map<String, String> list = item.mobiles;
            for (String key : list.keySet()) {
                ContentValues values = new ContentValues();
                values.put("mobileid", item.id);
                values.put("mobile", key);
                values.put("name", item.name);
                values.put("mobile_summary", list.get(key));
                values.put("is_focus", 0);

                db.insert("mobile", null, values);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Sets is_reg on every row whose mobile_summary matches. That can be several rows when the
     * same number is stored under more than one contact.
     */
    public void updateRegisteredStatus(ContactToSnsFriendResponseData.BaseInfo user) {
        ContentValues values = new ContentValues();
        values.put("is_reg", user.is_reg);
        db.update("mobile",
                values,
                "mobile_summary=?",
                new String[]{user.mobile_summary});
    }

    /**
     * Uses the same matching as updateRegisteredStatus and also copies the response's is_enshrine
     * flag into is_focus.
     */
    public void updateQueriedContact(QueryContactResponseData.ContactInfo user) {
        ContentValues values = new ContentValues();
        values.put("is_reg", user.is_reg);
        values.put("is_focus", user.is_enshrine);
        db.update("mobile",
                values,
                "mobile_summary=?",
                new String[]{user.mobile_summary});
    }

    /**
     * Does the same update as updateQueriedContact, but for the contact type of the report
     * response.
     */
    public void updateReportedContact(ReportContactsResponseData.ContactInfo user) {
        ContentValues values = new ContentValues();
        values.put("is_reg", user.is_reg);
        values.put("is_focus", user.is_enshrine);
        db.update("mobile",
                values,
                "mobile_summary=?",
                new String[]{user.mobile_summary});
    }

    /**
     * Reads is_upload from the newest row (highest _id) that matches both the number and the name.
     * It returns true only when that value is exactly 1. It returns false when no row matches or
     * when the value is anything else.
     */
    public boolean isUploaded(String contactName, String contactMobile) {
        boolean uploaded = false;
        Cursor cursor = db.query("mobile",
                new String[]{"is_upload"},
                "mobile=? and name=?",
                new String[]{contactMobile, contactName}, null, null,
                "_id DESC");

        int value = 0;
        if (cursor.moveToNext()) {
            value = cursor.getInt(0);
        }
        cursor.close();
        uploaded = (value == 1) ? true : false;
        return uploaded;
    }

    /**
     * Returns the number from the first row with this summary, or an empty string when none is
     * found.
     */
    public String getMobileBySummary(String mobileSummary) {
        String mobile = "";
        // a null value never matches a row
        if (mobileSummary == null) {
            return mobile;
        }
        Cursor cursor = db.query("mobile",
                new String[]{"mobile"},
                "mobile_summary = ?", new String[]{mobileSummary}, null, null, null);
        if (cursor.moveToNext()) {
            mobile = cursor.getString(0);
        }
        cursor.close();
        return mobile;
    }

    /**
     * Maps each mobileid that has a row with is_binding_sns_self set to 1 to that row's number. If
     * one contact has several flagged numbers, the row read last overwrites the earlier ones in
     * the map.
     */
    public Map<Long, String> getBoundMobiles() {
        Map<Long, String> boundMobiles = new HashMap<Long, String>();
        Cursor cursor = db.query("mobile",
                new String[]{"mobileid", "mobile"},
                "is_binding_sns_self=?  ",
                new String[]{"1"}, null, null, null);
        while (cursor.moveToNext()) {
            boundMobiles.put(cursor.getLong(0), cursor.getString(1));
        }
        cursor.close();
        return boundMobiles;
    }

    /**
     * Returns the name from the first row with exactly this number, or an empty string when none
     * matches.
     */
    public String getNameByMobile(String mobile) {
        String name = "";
        // a null value never matches a row
        if (mobile == null) {
            return name;
        }
        Cursor cursor = db.query("mobile",
                new String[]{"name"},
                "mobile = ?", new String[]{mobile}, null, null, null);
        if (cursor.moveToNext()) {
            name = cursor.getString(0);
        }
        cursor.close();
        return name;
    }

    /**
     * Rebuilds contacts from every row, grouped by mobileid, each holding a map from number to
     * summary. Rows are read newest first. For example, rows (_id 1, id 5, number A) and (_id 2,
     * id 5, number B) become one contact 5 with mobiles B and A. Names are not read, so each
     * returned contact carries only id and mobiles.
     */
    public Map<Long, NativeContact> getContactsById() {
        // get the whole data by querying the database  
        // the Cursor provides read and write access for the data returned from a database query
        Cursor cursor = db.query("mobile",
                new String[]{"mobileid",
                        "mobile",
                        "mobile_summary"},
                null, null, null,
                null,
                "_id DESC");

        Map<Long, NativeContact> contacts = new HashMap<Long, NativeContact>();
        while (cursor.moveToNext()) {
            long mobileId = cursor.getLong(0);
            String mobile = cursor.getString(1);
            String mobileSummary = cursor.getString(2);
            if (!contacts.containsKey(mobileId)) {

                NativeContact nativeContact = new NativeContact();
                HashMap<String, String> mobiles = new HashMap<String, String>();
                mobiles.put(mobile, mobileSummary);
                nativeContact.id = mobileId;
                nativeContact.mobiles = mobiles;
                contacts.put(mobileId, nativeContact);

            } else {

                NativeContact nativeContact = contacts.get(mobileId);
                Map<String, String> mobiles = nativeContact.mobiles;
                // A number already in the map came from a newer row, so skipping it keeps the
                // newest summary when the same number was stored twice for one contact.
                if (!mobiles.containsKey(mobile)) {
                    mobiles.put(mobile, mobileSummary);
                }
                // The map already holds this same object, which was changed in place, so this put
                // just stores it again under its key.
                contacts.put(mobileId, nativeContact);
            }
        }

        cursor.close();

        return contacts;
    }

    /**
     * Returns the contact id of the first row with this number. It returns 0 when nothing matches
     * or the number is null.
     */
    public Long getMobileIdByMobile(String mobile) {
        Long value = (long) 0;
        // a null value never matches a row
        if (mobile == null) {
            return value;
        }
        Cursor cursor = db.query("mobile",
                new String[]{"mobileid"},
                "mobile = ?", new String[]{mobile}, null, null, null);
        if (cursor.moveToNext()) {
            value = cursor.getLong(0);
        }
        cursor.close();
        return value;
    }

    /**
     * Deletes every row but not the AUTOINCREMENT counter, so new _id values continue above the
     * old maximum.
     */
    public void clearContacts() {
        db.delete("mobile", null, null);
    }
}
