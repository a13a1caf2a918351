/*
 * Handles the reply to a request for a mobile verification code, sent by SendCodeClickListener. On
 * success it stores the reply's mo_dest_num as the activity's pendingNumber and saves mcode in the
 * shared preferences. It then hides the number-entry layout and shows the code-check layout. A
 * reply flagged unsuccessful is passed to onFailure with its error_remark, so both failure paths
 * show the same alert.
 */
package so.putao.community.ui;

import android.view.View;
import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.ApplyMobileVerificationRequestData;
import so.putao.community.http.bean.ApplyMobileVerificationResponseData;
import so.putao.community.widget.AlertDialogBuilder;

class ApplyVerificationCallback
    implements ResultCallback
{
    final SendCodeClickListener listener;
    final ApplyMobileVerificationRequestData data;

    ApplyVerificationCallback(SendCodeClickListener sendcodeclicklistener, ApplyMobileVerificationRequestData applymobileverificationrequestdata)
    {
        listener = sendcodeclicklistener;
        data = applymobileverificationrequestdata;
    }

    /**
     * Shows the message in an alert dialog with a fixed title and a single button whose null
     * listener just dismisses it.
     */
    @Override
    public void onFailure(String s)
    {
        (new AlertDialogBuilder(listener.activity)).setTitle("\u63d0\u793a").setMessage(s).setPositiveButton("\u786e\u5b9a", null).show();
    }

    @Override
    public void onSuccess(String s)
    {
        ApplyMobileVerificationResponseData response = data.getObject(s);
        if (response.isSuccess())
        {
            listener.activity.pendingNumber = response.mo_dest_num;
            CommunityHelper.getPreferences().mcode = response.mcode;
            listener.activity.addNumberLayout.setVisibility(View.GONE);
            listener.activity.checkAddNumberLayout.setVisibility(View.VISIBLE);
            return;
        } else
        {
            onFailure(response.error_remark);
            return;
        }
    }
}
