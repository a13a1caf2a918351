/*
 * Column order for reading the recommend table. getRecommends reads fields by position, from index
 * 1 (mobile_summary) to index 9 (is_follow).
 */
package so.putao.community.database;

import android.provider.BaseColumns;

public class RecommendColumns implements BaseColumns {

    public static final String[] PROJECTION = new String[]{
            "_id",
            "mobile_summary",
            "contact_name",
            "s_id",
            "sns_id",
            "sns_name",
            "avatar_url",
            "remark",
            "is_new",
            "is_follow"
    };
}
