/*
 * Full column list for sns queries made through querySnsProjection. A name's position here is the
 * cursor index a reader must use, for example 3 for sns_name and 14 for mobileid.
 */
package so.putao.community.database;

import android.provider.BaseColumns;

public class SnsColumns implements BaseColumns {

    public static final String[] PROJECTION = new String[]{
            "_id",
            "s_id",
            "sns_id",
            "sns_name",
            "avatar_img_url",
            "verified",
            "verified_type",
            "description",
            "followers_count",
            "friends_count",
            "statuses_count",
            "update_at",
            "isfriend",
            "is_binding_sns_self",
            "mobileid"
    };
}
