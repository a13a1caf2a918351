/*
 * Tab click handler that switches HomeActivity to page 3 through showPage.
 */
package so.putao.community.ui;

import android.view.View;

/**
 * 主界面导航监听器
 */
class HomeTabThreeListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeTabThreeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPage(3);
    }
}
