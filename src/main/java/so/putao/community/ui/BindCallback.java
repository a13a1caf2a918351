/*
 * Completes a binding request for BindActivity. Both outcomes pass a tag string to com.d.a.a.a and
 * show a toast. Success sets result -1 (RESULT_OK) with an empty Intent and starts HomeActivity
 * only when isBound is set. It then flags HomeActivity.needsRefresh and finishes.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;

class BindCallback
    implements ResultCallback
{
    final BindActivity activity;

    BindCallback(BindActivity bindactivity)
    {
        activity = bindactivity;
    }

    @Override
    public void onFailure(String s)
    {
        com.d.a.a.a(activity, "8_1_8AccountSettingWebAuthorizeFailed");
        Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String s)
    {
        com.d.a.a.a(activity, "8_1_7_AccountSettingWebAutholrizeSucc");
        Toast.makeText(activity, R.string.bind_success, Toast.LENGTH_LONG).show();
        activity.setResult(-1, new Intent());
        if (activity.isBound)
        {
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
        }
        HomeActivity.needsRefresh = true;
        activity.finish();
    }
}
