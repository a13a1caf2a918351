/*
 * Column names for reading the mobile table, used by the bound-status query. The table's mobileid
 * column is not included. Each name's position here is its cursor index.
 */
package so.putao.community.database;

import android.provider.BaseColumns;

public class ContactColumns2 implements BaseColumns {

    public static final String[] PROJECTION = new String[]{
            "_id",
            "name",
            "mobile",
            "mobile_summary",
            "is_reg",
            "is_binding_sns_self",
            "mood",
            "remark",
            "tags",
            "address",
            "birthday",
            "email",
            "company",
            "school",

            "is_upload",
            "is_focus"
    };
}
