/*
 * Same flow as RenrenSendCallback, but for the text-only status post. For example, with
 * accumulatedMsgB already "新浪", success passes "、人人"; with it empty, plain "人人".
 */
package so.putao.community.ui;

class RenrenTextSendCallback implements PostSendCallback {
    final PostStatusTask task;

    RenrenTextSendCallback(PostStatusTask postStatusTask) {
        task = postStatusTask;
    }

    @Override
    public void onSuccess() {
        com.d.a.a.a(task.activity, "1_10_6_SendNewWebioOk");
        if(task.activity.accumulatedMsgB.equals("")) {
            task.activity.showShareSuccess("人人");
        } else {
            task.activity.showShareSuccess("、人人");
        }

        // The reset goes through runOnUiThread because it changes the icon view.
        task.activity.runOnUiThread(new RenrenTextSendResetRunnable(this));
    }

    @Override
    public void onFailure() {
        com.d.a.a.a(task.activity, "1_10_7_SendNewWebioFaill");
        if(task.activity.accumulatedMsgA.equals("")) {
            task.activity.showShareFailure("人人");
        } else {
            task.activity.showShareFailure("、人人");
        }
    }
}
