/*
 * Scroll listener for the first-run welcome list. Reaching the end sets welcomeShown, which turns
 * on HomeTouchListener, and snaps the list to the last guide image.
 */
package so.putao.community.ui;

import android.widget.AbsListView;

/**
 * 首次启动列表滚动监听器
 */
class HomeScrollListener implements AbsListView.OnScrollListener {
    final HomeActivity activity;

    HomeScrollListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleCount, int totalItemCount) {
        if (firstVisibleItem + visibleCount >= totalItemCount) {
            activity.welcomeShown = true;
            activity.welcomeList.setSelection(activity.guideImages.length - 1);
            if (activity.screenWidth == 0) {
                // Computed once, while screenWidth is 0: screenHeight times the number of rows,
                // minus the visible list height. For example, 800, 4 images and a list of 800 give
                // 2400. HomeTouchListener subtracts this value when padding the list.
                activity.screenWidth = activity.screenHeight * activity.guideImages.length - activity.welcomeList.getHeight();
            }
        } else {
            activity.welcomeShown = false;
        }
    }
}
