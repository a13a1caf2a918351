/*
 * Lists the property table columns that queries fetch. _id comes first, so readers find the id at
 * index 0.
 */
package so.putao.community.database;

import android.provider.BaseColumns;

/**
 * property 表的查询列
 */
public class PropertyColumns implements BaseColumns {

    public static final String[] columns = new String[] { "_id",
            "name", "value", "type" };
}
