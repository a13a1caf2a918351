/*
 * Same flow as WeiboSendCallback, for the text-only share. For example, with accumulatedMsgB
 * already "人人", success passes "、新浪"; with it empty, plain "新浪".
 */
package so.putao.community.ui;

class WeiboTextSendCallback implements PostSendCallback {
    final PostStatusTask task;

    WeiboTextSendCallback(PostStatusTask postStatusTask) {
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

        // Only success clears the selection, so a failed Sina share stays selected for a resend.
        task.activity.runOnUiThread(new WeiboTextSendResetRunnable(this));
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
