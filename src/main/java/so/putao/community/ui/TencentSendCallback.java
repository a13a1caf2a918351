/*
 * Handles the Tencent photo post's outcome. Success passes "腾讯", or "、腾讯" once accumulatedMsgB
 * holds text, and then clears qqSelected; failure makes the same test against accumulatedMsgA and
 * leaves qqSelected set.
 */
package so.putao.community.ui;

class TencentSendCallback implements PostSendCallback {
    final PostStatusTask task;

    TencentSendCallback(PostStatusTask postStatusTask) {
        task = postStatusTask;
    }

    @Override
    public void onSuccess() {
        com.d.a.a.a(task.activity, "1_10_6_SendNewWebioOk");
        if(task.activity.accumulatedMsgB.equals("")) {
            task.activity.showShareSuccess("腾讯");
        } else {
            task.activity.showShareSuccess("、腾讯");
        }

        // The reset goes through runOnUiThread because it changes the icon view.
        task.activity.runOnUiThread(new TencentSendResetRunnable(this));
    }

    @Override
    public void onFailure() {
        com.d.a.a.a(task.activity, "1_10_7_SendNewWebioFaill");
        if(task.activity.accumulatedMsgA.equals("")) {
            task.activity.showShareFailure("腾讯");
        } else {
            task.activity.showShareFailure("、腾讯");
        }
    }
}
