/*
 * Stores name/value pairs for each uid in the useraccount table. Rows are only added and read
 * here; queryUserAccount hands back a cursor over all of a uid's rows, which the caller must
 * close.
 */
package so.putao.community.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class UserAccountDao {
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase db;

    UserAccountDao(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
        this.db = databaseHelper.getWritableDatabase();
    }

    static String createTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append("useraccount").append(" (");
        sql.append("_id").append(" INTEGER PRIMARY KEY,");
        sql.append("uid").append(" TEXT,");
        sql.append("value").append(" TEXT,");
        sql.append("name").append(" TEXT");
        sql.append(");");
        return sql.toString();
    }

    /**
     * Adds a row on every call without looking for an existing name. Repeating a name for the same
     * uid therefore stores another row. Returns the new _id, or -1 on failure.
     */
    public long insertUserAccount(String uid, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("name", name);
        values.put("value", value);
        return db.insert("useraccount", null, values);
    }

    /**
     * Every returned row has the same uid, so sorting by uid leaves the row order to SQLite.
     */
    public Cursor queryUserAccount(String uid) {
        String[] args = new String[]{
                uid
        };
        Cursor cursor = db.query("useraccount",
                UserAccountColumns.PROJECTION,
                "uid = ?",
                args, null, null,
                "uid DESC");
        return cursor;
    }

}
