/*
 * Records notifications in the notify table: insertNotify appends one row per call and clearNotify
 * deletes all rows, both through the writable handle opened in the constructor.
 */
package so.putao.community.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class NotifyDao {
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase db;

    NotifyDao(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        this.db = databaseHelper.getWritableDatabase();
    }

    static String createTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append("notify").append(" (");
        sql.append("_id").append(" INTEGER PRIMARY KEY,");
        sql.append("type").append(" INTEGER,");
        sql.append("remark").append(" TEXT,");
        sql.append("size").append(" INTEGER,");
        sql.append("time").append(" INTEGER");
        sql.append(");");
        return sql.toString();
    }

    /**
     * Returns the new row's _id, or -1 when SQLiteDatabase.insert fails. _id is a plain INTEGER
     * PRIMARY KEY without AUTOINCREMENT, so after clearNotify the ids can start again from 1.
     */
    public long insertNotify(long type, String remark, int size, long time) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("remark", remark);
        values.put("size", size);
        values.put("time", time);
        long i = db.insert("notify", null, values);
        return i;
    }

    public void clearNotify() {
        db.delete("notify", null, null);
    }
}
