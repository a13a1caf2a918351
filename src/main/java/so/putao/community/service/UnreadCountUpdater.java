/*
 * Adds up unread counts from the bound providers: getUnreadCount for auth id 1 and getMentionCount
 * for id 2. Any provider that returns -1 is skipped. A non-zero total is stored in UserSession,
 * and zero leaves the stored count unchanged. Message 7 is then queued two seconds out so the
 * handler broadcasts update_notify.
 */
package so.putao.community.service;

import com.obvezo.core.net.TencentWeiboApi;
import com.obvezo.core.sns.SinaWeiboApi;

import so.putao.community.CommunityHelper;
import so.putao.community.UserSession;

class UnreadCountUpdater implements Runnable {
    final ServiceHandler owner;

    UnreadCountUpdater(ServiceHandler serviceHandler) {
        this.owner = serviceHandler;
    }

    @Override
    public void run() {
        int i = 0;
        UserSession session = CommunityHelper.getPreferences();
        if (session.isSinaBound()) {
            int j = ((SinaWeiboApi) session
                    .getAuthProvider(1)).getUnreadCount(
                    session.sinaUserId);

            if (j != -1)
                i += j;
        }
        if (session.isTencentBound()) {
            int k = ((TencentWeiboApi) session
                    .getAuthProvider(2))
                    .getMentionCount("0",
                            "6");

            if (k != -1)
                i += k;
        }
        if (i != 0)
            session.setUnreadCount(i);

        this.owner.service.handler.sendEmptyMessageDelayed(7, 2000L);
    }
}
