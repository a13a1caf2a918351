/*
 * Sends the code typed into the verification input for checking. An empty input shows an alert
 * asking the user to fill it in. Otherwise the keyboard is hidden and a VerificationRequestData is
 * posted with an activity dialog, and VerificationResponseCallback handles the reply.
 */
package so.putao.community.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obvezo.core.util.InputMethodUtil;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.widget.AlertDialogBuilder;
import so.putao.community.http.bean.VerificationRequestData;

class VerifyClickListener2 implements View.OnClickListener {
    final MainActivity activity;
    final EditText input;

    VerifyClickListener2(MainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(final View v) {
        String verificationCode = input.getText().toString();
        // TextUtils.isEmpty treats null and the empty string the same way. Spaces count as input
        // and are sent as part of the code.
        if (TextUtils.isEmpty(verificationCode)) {
            new AlertDialogBuilder(activity)
                    .setTitle(R.string.tips)
                    .setMessage(R.string.fill_verification)
                    .setPositiveButton(android.R.string.ok, true, null)
                    .show();
        } else {
            InputMethodUtil.hideSoftInput(activity, v);

            // The first argument is always an empty string. The stored activity.mobile is
            // sent together with the code typed by the user.
            VerificationRequestData requestData = new VerificationRequestData("",
                    activity.mobile, verificationCode);
            // The request object is also given to the callback, so the reply is parsed by the same
            // requestData that built the request.
            CommunityHelper.postWithActivityDialog(activity, null, requestData.getData(),
                    new VerificationResponseCallback(this, requestData));
        }

    }
}
