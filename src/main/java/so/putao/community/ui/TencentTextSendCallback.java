/*
 * Same flow as TencentSendCallback, for the text-only post. For example, with accumulatedMsgB
 * already "新浪", success passes "、腾讯"; with it empty, plain "腾讯".
 */
package so.putao.community.ui;

class TencentTextSendCallback implements PostSendCallback {
    final PostStatusTask task;

    TencentTextSendCallback(PostStatusTask postStatusTask) {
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

        // Only success clears the selection, so a failed Tencent share stays selected for a
        // resend.
        task.activity.runOnUiThread(new TencentTextSendResetRunnable(this));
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
