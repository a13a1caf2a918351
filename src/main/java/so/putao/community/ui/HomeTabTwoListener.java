/*
 * Tab click handler that switches HomeActivity to page 2 through showPage. It also resets the
 * stored unread count to 0 once that page is opened.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.CommunityHelper;

/**
 * 主界面导航监听器
 */
class HomeTabTwoListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeTabTwoListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPage(2);
        CommunityHelper.getPreferences().setUnreadCount(0);
    }
}
