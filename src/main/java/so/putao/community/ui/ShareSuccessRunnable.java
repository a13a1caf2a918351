/*
 * Runs on the UI thread after a share succeeds. It dismisses the loading dialog, shows a success
 * toast and returns an OK result, then finishes the activity. The result carries the quoted text,
 * the current time, the stored avatar, name and uid, and the comment outcome as check.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.obvezo.core.util.DateUtil;

import java.util.Date;

import so.putao.community.CommunityHelper;
import so.putao.community.R;

class ShareSuccessRunnable implements Runnable {
    final ShareTask parent;
    final boolean succeeded;

    ShareSuccessRunnable(ShareTask parent, boolean succeeded) {
        this.parent = parent;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        try {
            // Errors from the event call or the dismiss are swallowed, so the result is still set.
            if(CommunityHelper.uploadCounter <= 1) {
                com.d.a.a.a(parent.activity, "1_8_7_SnsContactWallForwardSucc");
            }

            parent.activity.loadingDialog.dismiss();
        } catch (Exception e){}

        Toast.makeText(parent.activity, R.string.share_success, Toast.LENGTH_LONG).show();
        Intent intent = new Intent();
        intent.putExtra("content", "\"" + parent.text + "\"");
        intent.putExtra("time", DateUtil.formatDateTime(new Date().getTime()));
        intent.putExtra("headurl", CommunityHelper.getPreferences().renrenAvatar);
        intent.putExtra("name", CommunityHelper.getPreferences().renrenName);
        // Long.parseLong throws on a non-numeric stored uid, which would stop both the result and
        // the finish.
        intent.putExtra("uid", Long.parseLong(CommunityHelper.getPreferences().renrenUid));
        intent.putExtra("check", succeeded);
        parent.activity.setResult(Activity.RESULT_OK, intent);
        parent.activity.finish();
    }
}
