/*
 * Handles the Sina photo share's outcome. Success passes "新浪", or "、新浪" once accumulatedMsgB holds
 * text, then clears sinaSelected; failure makes the same test against accumulatedMsgA and leaves
 * sinaSelected set.
 */
package so.putao.community.ui;

class WeiboSendCallback implements PostSendCallback {
    final PostStatusTask task;

    WeiboSendCallback(PostStatusTask postStatusTask) {
        task = postStatusTask;
    }

    @Override
    public void onSuccess() {
        com.d.a.a.a(task.activity, "1_10_6_SendNewWebioOk");
        if(task.activity.accumulatedMsgB.equals("")) {
            task.activity.showShareSuccess("新浪");
        } else {
            task.activity.showShareSuccess("、新浪");
        }

        // The reset goes through runOnUiThread because it changes the icon view.
        task.activity.runOnUiThread(new WeiboSendResetRunnable(this));
    }

    @Override
    public void onFailure() {
        com.d.a.a.a(task.activity, "1_10_7_SendNewWebioFaill");
        if(task.activity.accumulatedMsgA.equals("")) {
            task.activity.showShareFailure("新浪");
        } else {
            task.activity.showShareFailure("、新浪");
        }
    }
}
