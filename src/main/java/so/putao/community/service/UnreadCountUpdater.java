package so.putao.community.service;

import com.obvezo.core.net.TencentWeiboApi;
import com.obvezo.core.net.WeiboApi;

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
        if (session.isWeiboBound()) {
            int j = ((WeiboApi) session
                    .getSnsApi(1)).getUnreadCount(
                    session.weiboUserId);

            if (j != -1)
                i += j;
        }
        if (session.isTencentWeiboBound()) {
            int k = ((TencentWeiboApi) session
                    .getSnsApi(2))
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
