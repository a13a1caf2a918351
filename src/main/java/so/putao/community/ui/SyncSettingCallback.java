/*
 * Handles the server reply to a sync setting changed with a check box. On a successful reply it
 * stores the activity's current config, serialised as ConfigSetting JSON, through applyConfigExt.
 * On a rejected reply it shows the remark in a toast. On a failed request it shows an alert and
 * flips the check box.
 */
package so.putao.community.ui;

import android.widget.CheckedTextView;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.SetConfigRequest;
import so.putao.community.http.bean.SetConfigResponse;
import so.putao.community.widget.AlertDialogBuilder;

class SyncSettingCallback implements ResultCallback
{
    final SyncSettingActivity      activity;
    final SetConfigRequest    request;
    final CheckedTextView checkBox;

    SyncSettingCallback(SyncSettingActivity activity, SetConfigRequest request, CheckedTextView checkBox)
    {
        this.activity = activity;
        this.request = request;
        this.checkBox = checkBox;
    }

    @Override
    public void onSuccess(String response)
    {
        // The request object parses its own reply.
        SetConfigResponse result = request.getObject(response);
        if (result.isSuccess())
        {
            // What gets saved is activity.config as it stands when the reply arrives, not a copy
            // taken when the request was sent.
            CommunityHelper.getPreferences().applyConfigExt(new com.google.gson.Gson().toJson(
                    activity.config, new SetConfigTypeToken2(this).getType()));
        } else
        {
            // A rejected reply leaves the check box as it is; only the failure path below flips
            // it.
            Toast.makeText(activity, result.error_remark, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(String errmsg)
    {
        new AlertDialogBuilder(activity).setTitle("提示").setMessage(errmsg).setPositiveButton("确定", null).show();
        // Inverts the box, so a single toggle made before the request no longer shows a setting
        // that was not saved.
        checkBox.setChecked(!checkBox.isChecked());
    }
}
