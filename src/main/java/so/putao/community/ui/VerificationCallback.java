/*
 * Finishes phone verification for AddNumberActivity. A successful reply inserts numberText into
 * the attribution table with the constant 1 and the mobile label string. It then returns the
 * number in an Intent extra named "number" with result -1 (RESULT_OK) and closes the activity. Any
 * failure shows a fixed toast.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BaseResponseData;
import so.putao.community.http.bean.VerificationRequestData;

class VerificationCallback
    implements ResultCallback
{
    final VerifyClickListener listener;
    final VerificationRequestData data;

    VerificationCallback(VerifyClickListener verifyclicklistener, VerificationRequestData verificationrequestdata)
    {
        listener = verifyclicklistener;
        data = verificationrequestdata;
    }

    @Override
    public void onFailure(String s)
    {
        // The message passed in is ignored. Both transport failures and the error_remark of an
        // unsuccessful reply show the val_code string resource instead.
        Toast.makeText(listener.activity, listener.activity.getString(R.string.val_code), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String s)
    {
        BaseResponseData response = data.getObject(s);
        if (response.isSuccess())
        {
            CommunityHelper.getDatabaseHelper().getAttributionDao().insertAttribution(1, listener.activity.getString(R.string.mobile), listener.activity.numberText);
            Intent intent = new Intent();
            intent.putExtra("number", listener.activity.numberText);
            listener.activity.setResult(-1, intent);
            listener.activity.closeActivity();
            return;
        } else
        {
            onFailure(response.error_remark);
            return;
        }
    }
}
