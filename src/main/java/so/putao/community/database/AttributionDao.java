/*
 * Writes rows to the attribution table, which pairs a number with an address, and supplies that
 * table's create statement.
 */
package so.putao.community.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class AttributionDao {

    private SQLiteDatabase db;
    private DatabaseHelper helper;

    AttributionDao(DatabaseHelper dbHelper) {
        this.helper = dbHelper;
        this.db = helper.getWritableDatabase();

    }

    static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append("attribution").append(" (");
        // An INTEGER PRIMARY KEY column becomes SQLite's rowid, so ids are assigned when omitted
        // on insert.
        sb.append("_id").append(" INTEGER PRIMARY KEY,");
        sb.append("number").append(" TEXT NOT NULL,");
        sb.append("address").append(" TEXT NOT NULL");
        sb.append(");");
        return sb.toString();
    }

    public long insertAttribution(String number, String address) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("address", address);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, for example
        // when either value is null.
        return db.insert("attribution", null, values);
    }
}
