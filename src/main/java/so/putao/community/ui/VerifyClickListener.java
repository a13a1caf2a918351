/*
 * Sends the entered verification code for the number stored at the last send-code click. The
 * stored numberText, not the number field, is checked again for emptiness and with
 * PhoneUtil.isMobile, and each failure shows an alert. When both checks pass, the keyboard is
 * hidden and a VerificationRequestData built from null, the number and the code is posted, with
 * VerificationCallback handling the reply.
 */
package so.putao.community.ui;

import android.text.TextUtils;
import android.view.View;

import com.obvezo.core.util.InputMethodUtil;
import com.obvezo.core.util.PhoneUtil;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.VerificationRequestData;
import so.putao.community.widget.AlertDialogBuilder;

class VerifyClickListener
    implements android.view.View.OnClickListener
{
    final AddNumberActivity activity;

    VerifyClickListener(AddNumberActivity addnumberactivity)
    {
        activity = addnumberactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The code itself is not validated here, so an empty code is still sent.
        String s = activity.addCodeEdit.getText().toString();
        if (TextUtils.isEmpty(activity.numberText))
        {
            (new AlertDialogBuilder(activity)).setTitle("\u63d0\u793a").setMessage("\u8bf7\u586b\u5199\u624b\u673a\u53f7\u7801").setPositiveButton("\u786e\u5b9a", null).show();
            return;
        }
        if (!PhoneUtil.isMobile(activity.numberText))
        {
            (new AlertDialogBuilder(activity)).setTitle("\u63d0\u793a").setMessage("\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e").setPositiveButton("\u786e\u5b9a", null).show();
            return;
        } else
        {
            InputMethodUtil.hideSoftInput(activity, view);
            VerificationRequestData data = new VerificationRequestData(null, activity.numberText, s);
            CommunityHelper.postWithActivityDialog(activity, null, data.getData(), new VerificationCallback(this, data));
            return;
        }
    }
}
