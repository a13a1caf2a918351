/*
 * Shows the server's error_remark from a failed unbind as a long toast with the application
 * context. Any exception thrown while showing it is caught and dropped, so a failure here ends
 * quietly.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.http.bean.UnBindingSnsExResponseData;

class UnbindErrorToast implements Runnable
{
    final UnbindSnsRunnable    owner;
    final UnBindingSnsExResponseData data;

    UnbindErrorToast(UnbindSnsRunnable owner, UnBindingSnsExResponseData data)
    {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run()
    {
        try
        {
            Toast.makeText(owner.setting.getApplicationContext(), data.error_remark, Toast.LENGTH_LONG).show();
        } catch (Exception e)
        {
        }
    }
}
