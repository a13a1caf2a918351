/*
 * Reports the result of the Tencent Weibo post made in SyncShareTask as a long toast, "success" or
 * "fail", on the SyncActivity reached through the task's click listener.
 */
package so.putao.community.ui;

import android.widget.Toast;

class ShareResultListener implements PostSendCallback
{
    final SyncShareTask owner;

    ShareResultListener(SyncShareTask owner)
    {
        this.owner = owner;
    }

    @Override
    public void onSuccess()
    {
        // owner.owner is the SyncWeiboClickListener, and its activity supplies the toast context.
        Toast.makeText(owner.owner.activity, "success", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure()
    {
        Toast.makeText(owner.owner.activity, "fail", Toast.LENGTH_LONG).show();
    }
}
