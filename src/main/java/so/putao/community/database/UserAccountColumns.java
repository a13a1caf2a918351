/*
 * Column order for useraccount queries: index 1 is name, 2 is value and 3 is uid.
 */
package so.putao.community.database;

import android.provider.BaseColumns;

public class UserAccountColumns implements BaseColumns {

    public static final String[] PROJECTION = new String[]{
            "_id",
            "name",
            "value",
            "uid"
    };
}
