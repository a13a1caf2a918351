/*
 * Reacts to the Renren photo upload started by PostStatusTask. Each outcome passes "人人", or "、人人"
 * with the list separator once the matching text is non-empty: accumulatedMsgB for success,
 * accumulatedMsgA for failure.
 */
package so.putao.community.ui;

class RenrenSendCallback implements PostSendCallback {
    final PostStatusTask task;

    RenrenSendCallback(PostStatusTask postStatusTask) {
        task = postStatusTask;
    }

    @Override
    public void onSuccess() {
        com.d.a.a.a(task.activity, "1_10_6_SendNewWebioOk");
        if(this.task.activity.accumulatedMsgB.equals("")) {
            this.task.activity.showShareSuccess("人人");
        } else {
            this.task.activity.showShareSuccess("、人人");
        }

        // Only success clears renrenSelected, so a failed platform stays selected for a resend.
        this.task.activity.runOnUiThread(new RenrenSendResetRunnable(this));
    }

    @Override
    public void onFailure() {
        com.d.a.a.a(this.task.activity, "1_10_7_SendNewWebioFaill");
        if(this.task.activity.accumulatedMsgA.equals("")) {
            this.task.activity.showShareFailure("人人");
        } else {
            this.task.activity.showShareFailure("、人人");
        }
    }
}
