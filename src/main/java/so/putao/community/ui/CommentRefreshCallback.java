/*
 * Pull-to-refresh hooks that reload the first page of comments. The pre step shows the loading
 * footer and sets hasMore, the refresh step fetches page 1 and keeps the list, and the post step
 * shows it.
 */
package so.putao.community.ui;

import com.obvezo.core.sns.datamodel.RenrenComment;
import com.obvezo.core.widget.pull2refresh.PullDownRefreshListener;

import java.util.List;

class CommentRefreshCallback extends PullDownRefreshListener {
    final RenrenPicDetailActivity activity;
    List<RenrenComment> comments;

    CommentRefreshCallback(RenrenPicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreRefresh() {
        activity.showLoadingFooter();
        activity.hasMore = true;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 1;
        // The fetched list is kept for onPostRefresh.
        comments = activity.fetchComments();
    }

    @Override
    public void onPostRefresh() {
        activity.showComments(comments);
    }
}
