/*
 * Attention table columns, in the fixed order AttentionDao reads them by index.
 */
package so.putao.community.database;

import android.provider.BaseColumns;

public class AttentionColumns implements BaseColumns {

    public final static String COLUMNS[] = new String[]{
            _ID, "s_id", "sns_id", "sns_name", "avatar_url", "new_status_time", "content", "mobile_summarys", "readed"};
}
