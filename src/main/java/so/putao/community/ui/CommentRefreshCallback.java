package so.putao.community.ui;

import com.obvezo.core.sns.datamodel.RenrenComment;
import com.obvezo.core.widget.pull2refresh.RefreshTask;

import java.util.List;

class CommentRefreshCallback extends RefreshTask {
    final RenrenPicDetailActivity activity;
    List<RenrenComment> comments;

    CommentRefreshCallback(RenrenPicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullStart() {
        activity.showLoadingFooter();
        // A pull refresh restarts from page 1, so more pages are assumed again.
        activity.hasMore = true;
    }

    @Override
    public void loadComments() {
        activity.pageIndex = 1;
        // The fetched list is kept for applyComments.
        comments = activity.fetchComments();
    }

    @Override
    public void applyComments() {
        activity.showComments(comments);
    }
}
