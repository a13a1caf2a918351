package so.putao.community.ui;

import com.obvezo.core.widget.pull2refresh.PullDownRefreshListener;

class ContactRefreshListener extends PullDownRefreshListener {
    final NewRegContactActivity activity;

    ContactRefreshListener(NewRegContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreRefresh() {
        activity.showLoading();
        // A pull refresh restarts paging: hasMore is reset here and loadedPages in onRefresh.
        activity.hasMore = true;
    }

    @Override
    public void onRefresh() {
        activity.loadedPages = 0;
        // onPostRefresh shows the list that this step leaves in recommendList.
        activity.recommendList = activity.reloadContacts();
    }

    @Override
    public void onPostRefresh() {
        activity.showContacts(activity.recommendList);
    }
}
