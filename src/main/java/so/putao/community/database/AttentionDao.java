/*
 * Stores followed social accounts and their latest status in the attention table. Rows are keyed
 * by the pair sns_id and s_id. syncAttentions merges a fetched list with stored rows: newer
 * statuses overwrite stored ones, and stored ones that are as new or newer flow back into the
 * list. The other methods delete rows, update the status, mark rows read or load every row. Mobile
 * summaries are kept as a Gson JSON list.
 */
package so.putao.community.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import so.putao.community.http.bean.AttentionInfo;

public class AttentionDao {


    private final static String TAG = AttentionDao.class.getSimpleName();


    private SQLiteDatabase db;

    AttentionDao(DatabaseHelper dbHelper) {
        this.db = dbHelper.getWritableDatabase();

    }


    /**
     * Column order here differs from AttentionColumns, but reads go through the COLUMNS
     * projection, so the cursor indexes follow COLUMNS.
     */
    static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("attention").append(" (");
        sb.append(AttentionColumns._ID).append(" integer " + " PRIMARY KEY ").append(" autoincrement,");
        sb.append("sns_id").append(" INTEGER,");
        sb.append("s_id").append(" TEXT,");
        sb.append("sns_name").append(" TEXT,");
        sb.append("avatar_url").append(" TEXT,");
        sb.append("new_status_time").append(" LONG,");
        sb.append("content").append(" TEXT,");
        sb.append("mobile_summarys").append(" TEXT,");
        sb.append("readed").append(" integer");
        sb.append(");");
        return sb.toString();
    }


    /**
     * Runs as one transaction: any exception rolls back every row of the batch and is only
     * printed. The incoming objects may be modified in place.
     */
    public void syncAttentions(List<AttentionInfo> attentionInfos, int readed) {
        db.beginTransaction();
        try {

            for (AttentionInfo attentionInfo : attentionInfos) {
                Cursor cursor = db.query("attention", AttentionColumns.COLUMNS, "sns_id=? and s_id =?",
                        new String[]{attentionInfo.sns_id + "", attentionInfo.s_id}, null, null, null);
                if (cursor.moveToNext()) {
                    // a stored status that is at least as new wins over the incoming one
                    if (cursor.getLong(5) == 0 || attentionInfo.new_status_time > cursor.getLong(5)) {
                        // Only time, content and read flag are refreshed; sns_name, avatar and
                        // mobile summaries of an existing row stay as stored. A stored time of 0
                        // counts as no status, so any incoming one replaces it.
                        ContentValues values = new ContentValues();
                        values.put("new_status_time", attentionInfo.new_status_time);
                        values.put("content", attentionInfo.content == null ? "" : attentionInfo.content);
                        values.put("readed", readed);
                        db.update("attention", values, "sns_id=? and s_id =?",
                                new String[]{attentionInfo.sns_id + "", attentionInfo.s_id});

                    } else {
                        // Copies the stored status back into the caller's object, e.g. stored 200
                        // versus incoming 150 leaves the object with 200 and the stored content
                        // and read flag.
                        attentionInfo.new_status_time = cursor.getLong(5);
                        attentionInfo.content = cursor.getString(6);
                        attentionInfo.readed = cursor.getInt(8);
                    }

                } else {
                    ContentValues values = new ContentValues();
                    // A new row keeps its status only when readed is 0 and content starts with
                    // "{". Otherwise time and content stay unset and the row is marked read.
                    if (readed == 0) {
                        if (attentionInfo.content != null && attentionInfo.content.startsWith("{")) {
                            values.put("new_status_time", attentionInfo.new_status_time);
                            values.put("content", attentionInfo.content);
                            values.put("readed", readed);
                        } else {
                            values.put("readed", 1);
                        }
                    } else {
                        values.put("readed", 1);
                    }

                    values.put("sns_id", attentionInfo.sns_id);
                    values.put("s_id", attentionInfo.s_id);
                    values.put("sns_name", attentionInfo.sns_name);
                    values.put("avatar_url", attentionInfo.avatar_url == null ? "" : attentionInfo.avatar_url);
                    // Summaries are written only when non-empty, so the column stays null for
                    // none; getAll treats null and "" as absent.
                    if (attentionInfo.mobile_summarys != null && attentionInfo.mobile_summarys.size() > 0) {
                        values.put("mobile_summarys", new Gson().toJson(attentionInfo.mobile_summarys, new SaveMobileSummaryType(this).getType()));
                    }

                    db.insert("attention", null, values);

                }
                cursor.close();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Removes the single row matching the account's sns_id and s_id; errors are swallowed and roll
     * the delete back.
     */
    public void deleteAttention(AttentionInfo attentionInfo) {
        db.beginTransaction();
        try {
            db.delete("attention", "sns_id=? and s_id =?", new String[]{attentionInfo.sns_id + "", attentionInfo.s_id});
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same status rule as a new row in syncAttentions: content not starting with "{" only flips
     * readed to 1 and leaves time and content unchanged.
     */
    public synchronized void updateStatus(AttentionInfo attentionInfo, int readed) {
        ContentValues values = new ContentValues();
        if (attentionInfo.content != null && attentionInfo.content.startsWith("{")) {
            values.put("new_status_time", attentionInfo.new_status_time);
            values.put("content", attentionInfo.content);
            values.put("readed", readed);
        } else {
            values.put("readed", 1);
        }
        db.update("attention", values, "sns_id=? and s_id =?",
                new String[]{attentionInfo.sns_id + "", attentionInfo.s_id});
    }

    public void deleteAll() {
        db.beginTransaction();
        try {
            db.delete("attention", null, null);
        } catch (Exception e) {
        } finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Touches only the read flag of the matching row.
     */
    public void markRead(AttentionInfo attentionInfo) {
        ContentValues values = new ContentValues();
        values.put("readed", 1);
        db.update("attention", values, "sns_id=? and s_id =?",
                new String[]{attentionInfo.sns_id + "", attentionInfo.s_id});
    }

    /**
     * Returns every stored row, or the rows read before an exception, since the error is only
     * printed.
     */
    public List<AttentionInfo> getAll() {
        db.beginTransaction();
        List<AttentionInfo> attentionInfos = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Gson gson = new Gson();
        try {
            Cursor cursor = db.query("attention", AttentionColumns.COLUMNS, null, null, null, null, null);
            while (cursor.moveToNext()) {
                AttentionInfo attentionInfo = new AttentionInfo();
                // Indexes follow AttentionColumns.COLUMNS: 1 s_id, 2 sns_id, 3 sns_name, 4
                // avatar_url, 5 time, 6 content, 7 summaries, 8 readed.
                attentionInfo.s_id = cursor.getString(1);
                attentionInfo.sns_id = cursor.getInt(2);
                attentionInfo.sns_name = cursor.getString(3);
                attentionInfo.avatar_url = cursor.getString(4);
                attentionInfo.new_status_time = cursor.getLong(5);
                attentionInfo.content = cursor.getString(6);
                String mobileSummarys = cursor.getString(7);
                if (mobileSummarys != null && !mobileSummarys.equals("")) {
                    attentionInfo.mobile_summarys = gson.fromJson(mobileSummarys, new LoadMobileSummaryType(this).getType());
                }
                attentionInfo.readed = cursor.getInt(8);
                attentionInfos.add(attentionInfo);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Marked successful in finally, so the read transaction always ends committed.
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return attentionInfos;
    }
}
