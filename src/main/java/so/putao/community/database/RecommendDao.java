/*
 * Caches recommended accounts in the recommend table. saveRecommends replaces the whole table and
 * stores the refresh time in the shared preferences. getRecommends returns the rows, newest insert
 * first. Rows carry no key that could be matched, so every save is a full rewrite rather than a
 * merge.
 */
package so.putao.community.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.Recommend;

public class RecommendDao {
    private SQLiteDatabase db;

    RecommendDao(DatabaseHelper databaseHelper) {
        db = databaseHelper.getWritableDatabase();
    }

    static String createTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append("recommend").append(" (");
        sql.append("_id").append(" INTEGER PRIMARY KEY,");
        sql.append("mobile_summary").append(" TEXT,");
        sql.append("contact_name").append(" TEXT,");
        sql.append("s_id").append(" TEXT,");
        sql.append("sns_id").append(" INTEGER,");
        sql.append("sns_name").append(" TEXT,");
        sql.append("avatar_url").append(" TEXT,");
        sql.append("remark").append(" TEXT,");
        sql.append("is_new").append(" INTEGER,");
        sql.append("is_follow").append(" INTEGER");
        sql.append(");");
        return sql.toString();
    }

    /**
     * The table is cleared and the time is recorded even when the list is null or empty. An empty
     * result therefore still counts as a refresh and leaves no rows. The delete commits on its
     * own, before the transaction starts.
     */
    public void saveRecommends(List<Recommend> recommends) {

        clearRecommends();

        CommunityHelper.getPreferences().setRecommendUpdateTime(System.currentTimeMillis());

        if (recommends != null && recommends.size() > 0) {
            db.beginTransaction();
            try {
                for (Recommend item : recommends) {
                    ContentValues values = new ContentValues();
                    values.put("mobile_summary", item.mobile_summary);
                    values.put("contact_name", item.contact_name);
                    values.put("s_id", item.s_id);
                    values.put("sns_id", item.sns_id);
                    values.put("sns_name", item.sns_name);
                    values.put("avatar_url", item.avatar_url);
                    values.put("remark", item.remark);
                    values.put("is_new", item.is_new);
                    values.put("is_follow", item.is_follow);

                    db.insert("recommend",
                            null, values);
                }

                // This is reached only after the whole loop finishes. If anything throws first,
                // endTransaction in finally rolls back every insert of this call, and the method
                // returns normally.
                db.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                db.endTransaction();
            }

        }
    }

    /**
     * Reads every row in descending _id. Rows inserted after a clear get increasing ids, so the
     * list comes back in reverse of the order given to saveRecommends. Column 0 (_id) is not
     * copied into the bean.
     */
    public List<Recommend> getRecommends() {
        List<Recommend> recommends = new ArrayList<Recommend>();
        Cursor cursor = db.query("recommend",
                RecommendColumns.PROJECTION, null, null, null, null,
                "_id DESC");

        while (cursor.moveToNext()) {
            Recommend recommend = new Recommend();
            recommend.mobile_summary = cursor.getString(1);
            recommend.contact_name = cursor.getString(2);
            recommend.s_id = cursor.getString(3);
            recommend.sns_id = cursor.getInt(4);
            recommend.sns_name = cursor.getString(5);
            recommend.avatar_url = cursor.getString(6);
            recommend.remark = cursor.getString(7);
            recommend.is_new = cursor.getInt(8);
            recommend.is_follow = cursor.getInt(9);
            recommends.add(recommend);
        }

        cursor.close();
        return recommends;
    }

    public void clearRecommends() {
        db.delete("recommend", null, null);
    }
}
