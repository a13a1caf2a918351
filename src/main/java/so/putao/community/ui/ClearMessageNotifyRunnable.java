/*
 * Clears the unread notification state, but only when notifyCount is positive. It zeros the stored
 * unread count and, for each bound account, calls clearUnread three times on the SinaWeiboApi
 * provider or getMentionCount on the TencentWeiboApi provider. It then sends the "update_notify"
 * broadcast from the activity.
 */
package so.putao.community.ui;

import android.content.Intent;

import com.obvezo.core.sns.SinaWeiboApi;
import com.obvezo.core.net.TencentWeiboApi;
import so.putao.community.CommunityHelper;
import so.putao.community.UserSession;

class ClearMessageNotifyRunnable implements Runnable {

    final CatmeMessageActivity activity;
    ClearMessageNotifyRunnable(CatmeMessageActivity catmeMessageActivity) {
        activity = catmeMessageActivity;
    }

    @Override
    public void run() {
        UserSession preferences = CommunityHelper.getPreferences();
        if (preferences.notifyCount > 0) {
            preferences.setUnreadCount(0);
            if (preferences.isSinaBound()) {
                SinaWeiboApi api = (SinaWeiboApi) preferences.getAuthProvider(1);
                api.clearUnread("cmt");
                api.clearUnread("mention_status");
                api.clearUnread("mention_cmt");
            }
            if (preferences.isTencentBound()) {
                ((TencentWeiboApi) preferences.getAuthProvider(2)).getMentionCount("1", "6");
            }
            Intent intent = new Intent("update_notify");
            // The broadcast goes out only when there was something to clear.
            activity.sendBroadcast(intent);
        }
    }
}
