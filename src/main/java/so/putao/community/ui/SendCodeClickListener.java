/*
 * Validates the phone number typed into AddNumberActivity and requests a verification code for it.
 * The text is stored as numberText and checked for emptiness and then by PhoneUtil.isMobile, each
 * failure showing an alert. A number already found in the attribution table ends the activity with
 * result 0. Otherwise the keyboard is hidden and an ApplyMobileVerificationRequestData is posted,
 * with ApplyVerificationCallback handling the reply.
 */
package so.putao.community.ui;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obvezo.core.util.InputMethodUtil;
import com.obvezo.core.util.PhoneUtil;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.ApplyMobileVerificationRequestData;
import so.putao.community.widget.AlertDialogBuilder;

class SendCodeClickListener
    implements android.view.View.OnClickListener
{
    final AddNumberActivity activity;

    SendCodeClickListener(AddNumberActivity addnumberactivity)
    {
        activity = addnumberactivity;
    }

    @Override
    public void onClick(View view)
    {
        // numberText is stored before validation, and VerifyClickListener reads this stored value
        // rather than the field.
        activity.numberText = activity.addNumberEdit.getText().toString();
        if (TextUtils.isEmpty(activity.numberText))
        {
            (new AlertDialogBuilder(activity)).setTitle("\u63d0\u793a").setMessage("\u8bf7\u586b\u5199\u624b\u673a\u53f7\u7801").setPositiveButton("\u786e\u5b9a", null).show();
            return;
        }
        if (!PhoneUtil.isMobile(activity.numberText))
        {
            (new AlertDialogBuilder(activity)).setTitle("\u63d0\u793a").setMessage("\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e").setPositiveButton("\u786e\u5b9a", null).show();
            return;
        }
        Cursor cursor = CommunityHelper.getDatabaseHelper().getAttributionDao().queryByValue(activity.numberText);
        // Any matching row counts as already bound, so the activity closes with RESULT_CANCELED
        // instead of requesting a code.
        if (cursor != null && cursor.getCount() > 0)
        {
            Toast.makeText(activity, "\u8be5\u53f7\u7801\u5df2\u7ed1\u5b9a\uff0c\u8bf7\u52ff\u91cd\u590d\u7ed1\u5b9a\u3002", Toast.LENGTH_LONG).show();
            cursor.close();
            activity.setResult(0);
            activity.closeActivity();
            return;
        } else
        {
            activity.showNewSnsDialog();
            InputMethodUtil.hideSoftInput(activity, view);
            ApplyMobileVerificationRequestData data = new ApplyMobileVerificationRequestData(activity.numberText);
            // ApplyVerificationCallback receives this listener to reach the activity, and the
            // request data to parse the reply.
            CommunityHelper.postWithActivityDialog(activity, null, data.getData(), new ApplyVerificationCallback(this, data));
            return;
        }
    }
}
