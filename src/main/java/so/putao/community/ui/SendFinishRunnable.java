/*
 * Final UI-thread step of PostStatusTask: closes the progress dialog, drops the image bytes, then
 * either finishes the activity or reports the platforms that failed.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import so.putao.community.CommunityHelper;

class SendFinishRunnable implements Runnable {
    final PostStatusTask task;

    SendFinishRunnable(PostStatusTask postStatusTask) {
        task = postStatusTask;
    }

    @Override
    public void run() {
        try {
            // A dismiss error is ignored; the finally block does the real work regardless.
            task.activity.progressDialog.dismiss();
        } catch(Exception e) {
            // Ignore
        } finally {
            task.activity.imageBytes = null;
            // An empty accumulatedMsgA means no failure: the draft is cleared and moodSuccess and
            // mood go back to the caller with RESULT_OK before finish().
            if(task.activity.accumulatedMsgA.equals("")) {
                if(!task.activity.accumulatedMsgB.equals("")) {
                    Toast.makeText(task.activity, "已分享到 " + task.activity.accumulatedMsgB, Toast.LENGTH_LONG).show();
                }
                CommunityHelper.getPreferences().saveDraftText("");
                Intent retVal = new Intent();
                retVal.putExtra("moodSuccess", task.activity.moodSuccess);
                retVal.putExtra("mood", task.activity.mood);
                task.activity.setResult(Activity.RESULT_OK, retVal);
                task.activity.finish();
            } else {
                // Otherwise the activity stays open and the error bar names the failed platforms
                // and asks for a resend.
                task.activity.errMsgView.setText("分享到 " + task.activity.accumulatedMsgA + " 失败，请重新发送");
                task.activity.errLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
