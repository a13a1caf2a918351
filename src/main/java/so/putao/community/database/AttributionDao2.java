/*
 * Reads and writes the property table, whose rows hold an int type, a text value and a name. The
 * constructor opens a writable database from the helper once, and every method reuses it. An
 * insert first looks for a row with the same value and returns that row's id instead of adding
 * another. replaceMobileNumbers clears all type 1 rows and adds each number through that same
 * path. Both queries return cursors ordered by type descending, and the caller must close them.
 */
package so.putao.community.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * property 表的 SQLiteDatabase 操作
 */
public class AttributionDao2 {

    private DatabaseHelper helper;
    private SQLiteDatabase db;

    AttributionDao2(DatabaseHelper database) {
        this.helper = database;
        db = helper.getWritableDatabase();
    }

    /**
     * An INTEGER PRIMARY KEY column is SQLite's rowid, so the id returned by insert is this _id.
     */
    static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("property").append(" (");
        sb.append("_id").append(" INTEGER PRIMARY KEY,");
        sb.append("type").append(" INTEGER,");
        sb.append("value").append(" TEXT,");
        sb.append("name").append(" TEXT");
        sb.append(");");
        return sb.toString();
    }

    /**
     * A row is deleted only when both type and value match; the type is bound as text.
     */
    public int deleteAttribution(String type, String value) {
        String[] args = { type, value };
        int result = db.delete("property", "type = ? and value = ?", args);
        return result;
    }

    /**
     * Rows are matched by value alone, whatever their type.
     */
    public long insertAttribution(int type, String name, String value) {

        try {
            Cursor cursor = queryByValue(value);
            if (cursor.moveToNext()) {
                // Column 0 is _id, as PropertyColumns lists it first.
                long existing = cursor.getLong(0);
                cursor.close();
                return existing;
            }
            cursor.close();
        } catch (Exception e) {
        }

        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("name", name);
        values.put("value", value);
        // Returns -1 if SQLite fails to insert; an error during the lookup above is ignored, and
        // the method still tries the insert.
        long id = db.insert("property", null, values);
        return id;
    }

    public Cursor queryByValue(String value) {
        String where = "value = ?";
        String[] args = { value };
        Cursor cursor = db.query("property", PropertyColumns.columns, where,
                args, null, null, "type DESC");
        return cursor;
    }

    /**
     * A null list leaves the table unchanged, and an empty list only removes the type 1 rows.
     * Duplicates collapse: for ["a","a"] the second call finds the first row and returns its id,
     * so one row remains.
     */
    public void replaceMobileNumbers(List<String> mobileNumbers) {
        if (mobileNumbers != null) {
            db.delete("property", "type=?", new String[] { "1" });
            for (String value : mobileNumbers) {
                insertAttribution(1, "手机", value);
            }
        }
    }

    public Cursor queryAll() {
        return db.query("property", PropertyColumns.columns, null, null, null,
                null, "type DESC");
    }

    public void deleteAll() {
        db.delete("property", null, null);
    }

}
