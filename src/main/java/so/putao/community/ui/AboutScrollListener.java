/*
 * Tracks whether the AboutPutaoActivity welcome list has been scrolled to its end. While it is
 * there, the list stays pinned to the last guide image. It writes isGuideShown and, once,
 * scrollPosition directly into the activity's fields.
 */
package so.putao.community.ui;

import android.widget.AbsListView;

/**
 * 关于页面列表滚动监听器
 */
class AboutScrollListener implements AbsListView.OnScrollListener {
    final AboutPutaoActivity activity;

    AboutScrollListener(AboutPutaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            activity.isGuideShown = true;
            activity.welcomeList.setSelection(activity.guiImages.length - 1);
            if (activity.scrollPosition == 0) {
                // Set only while scrollPosition is still 0, so it is computed once. For example,
                // visibleCount 800, 4 images and a list height of 800 give 2400.
                activity.scrollPosition = activity.visibleCount * activity.guiImages.length - activity.welcomeList.getHeight();
            }
        } else {
            activity.isGuideShown = false;
        }
    }
}
