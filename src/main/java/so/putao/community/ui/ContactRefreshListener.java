package so.putao.community.ui;

import com.obvezo.core.widget.pull2refresh.RefreshTask;

class ContactRefreshListener extends RefreshTask {
    final NewRegContactActivity activity;

    ContactRefreshListener(NewRegContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
        // A pull refresh restarts paging: hasMore is reset here and loadedPages in onLoad.
        activity.hasMore = true;
    }

    @Override
    public void onLoad() {
        activity.loadedPages = 0;
        // onComplete shows the list that this step leaves in recommendList.
        activity.recommendList = activity.reloadContacts();
    }

    @Override
    public void onComplete() {
        activity.showContacts(activity.recommendList);
    }
}
