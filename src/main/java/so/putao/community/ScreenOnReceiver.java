/*
 * On screen-on broadcasts with a network available, queues ContactSyncRunnable on the helper's
 * executor when more than a day has passed since the stored last_update_info_time.
 */
package so.putao.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvezo.core.util.DeviceInfo;

import java.util.Date;

public class ScreenOnReceiver extends BroadcastReceiver {

    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        if( ! DeviceInfo.isNetworkAvailable(context) ) return ;

        long nowTime = new Date().getTime();
        long lastuptime = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getLong("last_screen_time", 0);
        long updetatime = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).getLong("last_update_info_time", 0);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; with nothing stored, the default 0 lets
        // the first check pass.
        if (nowTime - updetatime > 24 * 60 * 60 * 1000) {
            try {
                CommunityHelper.getInstance().getExecutor().execute(new ContactSyncRunnable(this));
            } catch (Exception e) {

            }
        }
    }
}
