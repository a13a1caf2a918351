/*
 * Posted to the UI thread by CommentLoadRunnable to pass the fetched comment list to the
 * activity's showComments.
 */
package so.putao.community.ui;

import java.util.List;

class CommentApplyRunnable implements Runnable {
    final CommentLoadRunnable parent;
    final List list;

    CommentApplyRunnable(CommentLoadRunnable parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        parent.activity.showComments(list);
    }
}
