/*
 * Keeps a single list of Status objects as Gson JSON strings, one row per item in the
 * linemodeldata table. Saving a non-empty list replaces the stored one. Loading parses every row
 * back in the order the query returns them.
 */
package so.putao.community.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.businessbean.Status;

public class LineModelDao {

    private SQLiteDatabase database;

    public LineModelDao(DatabaseHelper helper) {
        database = helper.getWritableDatabase();
    }

    static String createTable() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append("linemodeldata").append(" (");
        sql.append("_id").append(" integer  PRIMARY KEY  autoincrement,");
        sql.append("status").append(" text  ");
        sql.append(");");
        return sql.toString();
    }

    public void saveLineModels(List<Status> datas) {
        // A null or empty list leaves the stored list in place rather than clearing it. Otherwise
        // the old rows are deleted first, and the inserts run without a transaction.
        if (datas != null && datas.size() > 0) {
            clearLineModels();
            Gson json = new Gson();
            for (Status status : datas) {
                String jsonStr = json.toJson(status, Status.class);
                ContentValues contentValue = new ContentValues();
                contentValue.put("status", jsonStr);
                database.insert("linemodeldata", null, contentValue);
            }
        }
    }

    public List<Status> loadLineModels() {
        List<Status> datas = new ArrayList<Status>();
        Cursor cursor = database.query("linemodeldata", new String[] {
                "status"
        }, null, null, null, null, null);
        Gson json = new Gson();
        while (cursor.moveToNext()) {
            // A row that is not valid Status JSON makes Gson throw, and the exception propagates
            // out of this method.
            Status status = json.fromJson(cursor.getString(0), Status.class);
            datas.add(status);
        }
        cursor.close();
        return datas;
    }

    public void clearLineModels() {
        database.delete("linemodeldata", null, null);
    }
}
