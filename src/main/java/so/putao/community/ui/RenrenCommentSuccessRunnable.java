/*
 * Runs on the UI thread after a comment was posted. It shows the success toast, returns a
 * description of the new comment to the caller and closes the comment screen.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.widget.Toast;

import java.util.Date;

import so.putao.community.CommunityHelper;
import so.putao.community.R;

class RenrenCommentSuccessRunnable implements Runnable {
    final RenrenCommentTask task;
    final boolean checked;

    RenrenCommentSuccessRunnable(RenrenCommentTask s, boolean z) {
        this.task = s;
        this.checked = z;
    }

    public void run() {
        try {
            // com.d.a.a.a is only called while the shared uploadCounter is at most 1.
            if (CommunityHelper.uploadCounter <= 1) {
                com.d.a.a.a(this.task.activity,
                        "1_8_5_SnsContactWallCommSucc");
            }
            this.task.activity.loadingDialog.dismiss();
        } catch (Exception e) {
        }
        Toast.makeText(this.task.activity, R.string.comment_success, Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        // The text is wrapped in double quotes, e.g. hi becomes "hi".
        intent.putExtra("content", new StringBuilder("\"")
                .append(this.task.content).append("\"").toString());
        intent.putExtra("time", com.obvezo.core.util.DateUtil.formatDateTime(new Date().getTime()));
        intent.putExtra("headurl", CommunityHelper.getPreferences().renrenAvatar);
        intent.putExtra("name", CommunityHelper.getPreferences().renrenName);
        // parseLong throws if the stored uid is not numeric, which would happen after the toast
        // but before setResult.
        intent.putExtra("uid", Long.parseLong(CommunityHelper.getPreferences().renrenUid));
        intent.putExtra("check", this.checked);
        // The intent carries content, time, avatar, name, uid and the task's outcome under check;
        // result code -1 equals Activity.RESULT_OK.
        this.task.activity.setResult(-1, intent);
        this.task.activity.finish();
    }
}
