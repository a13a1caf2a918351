/*
 * Runs on the UI thread when a share fails. It dismisses the loading dialog and sets an OK result.
 * The result carries the quoted text, the current time, the stored avatar, name and uid, and the
 * comment outcome as check. Unlike ShareSuccessRunnable, it leaves the activity open and shows a
 * failure toast.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.obvezo.core.util.DateUtil;

import java.util.Date;

import so.putao.community.CommunityHelper;
import so.putao.community.R;

class ShareFailureRunnable implements Runnable {
    final ShareTask parent;
    final boolean succeeded;

    ShareFailureRunnable(ShareTask parent, boolean succeeded) {
        this.parent = parent;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        try {
            // The event call runs only while the upload counter is 1 or lower.
            if(CommunityHelper.uploadCounter <= 1) {
                com.d.a.a.a(parent.activity, "1_8_8_SnsContactWallForwardFailed");
            }

            parent.activity.loadingDialog.dismiss();
        } catch (Exception e){}

        Intent intent = new Intent();
        intent.putExtra("content", "\"" + parent.text + "\"");
        intent.putExtra("time", DateUtil.formatDateTime(new Date().getTime()));
        intent.putExtra("headurl", CommunityHelper.getPreferences().renrenAvatar);
        intent.putExtra("name", CommunityHelper.getPreferences().renrenName);
        intent.putExtra("uid", Long.parseLong(CommunityHelper.getPreferences().renrenUid));
        intent.putExtra("check", succeeded);
        parent.activity.setResult(Activity.RESULT_OK, intent);
        Toast.makeText(parent.activity, R.string.share_failed, Toast.LENGTH_LONG).show();
    }
}
