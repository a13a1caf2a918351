/*
 * Handles the verify button. With an empty code field it shows a tips dialog asking for the code
 * and sends nothing. Otherwise it hides the keyboard and posts a verification request with the
 * activity's phone and the typed code, leaving the reply to VerifyCallback.
 */
package so.putao.community.ui;

import android.text.TextUtils;
import android.view.View;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.http.bean.VerificationRequestData;
import so.putao.community.widget.AlertDialogBuilder;
import com.obvezo.core.util.InputMethodUtil;

class VerifyClickListener3 implements View.OnClickListener
{
    final ValidationActivity activity;

    VerifyClickListener3(ValidationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String text = this.activity.verificationCode.getText().toString();
        // TextUtils.isEmpty checks only the length, so an empty field never reaches the server,
        // while a field holding only spaces does.
        if (TextUtils.isEmpty(text))
        {
            new AlertDialogBuilder(this.activity).setTitle(R.string.tips)
                    .setMessage(R.string.fill_verification)
                    .setPositiveButton(android.R.string.ok, true, null).show();
        } else
        {
            InputMethodUtil.hideSoftInput(this.activity, v);
            // The first argument is an empty string, followed by the phone and the code.
            VerificationRequestData requestData = new VerificationRequestData("", this.activity.phone, text);
            // requestData goes to the callback so the callback can parse the reply.
            CommunityHelper.postWithActivityDialog(this.activity, null, requestData.getData() 
                    ,new VerifyCallback(this, requestData));
        }
    }
}
