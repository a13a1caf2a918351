/*
 * Handles the reply to a notification setting change from NotifySettingActivity. On success it
 * writes the activity's current settings as JSON and applies them to the shared preferences. On a
 * rejected reply or a failed request it reports the error and flips the checked view back, undoing
 * the toggle shown before the request.
 */
package so.putao.community.ui;

import android.widget.CheckedTextView;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.SetConfigRequest;
import so.putao.community.http.bean.SetConfigResponse;

class SetConfigCallback implements ResultCallback {
    final NotifySettingActivity activity;
    final SetConfigRequest requestData;
    final CheckedTextView view;

    SetConfigCallback(NotifySettingActivity activity, SetConfigRequest requestData, CheckedTextView view) {
        this.activity = activity;
        this.requestData = requestData;
        this.view = view;
    }

    @Override
    public void onSuccess(String data) {
        SetConfigResponse response = requestData.getObject(data);
        if (response.isSuccess()) {
            // activity.settings is written as JSON of type ConfigSetting and passed to
            // applyConfigExt, the same call the login callbacks make with config_ext.
            CommunityHelper.getPreferences().applyConfigExt(new com.google.gson.Gson()
                    .toJson(activity.settings, new ConfigSettingTypeToken(this).getType()));
        } else {
            // A rejected reply shows a toast and flips the checkbox back.
            Toast.makeText(activity, response.error_remark, Toast.LENGTH_LONG).show();
            view.setChecked(!view.isChecked());
        }
    }

    @Override
    public void onFailure(String error) {
        new so.putao.community.widget.AlertDialogBuilder(activity).setTitle("提示")
                .setMessage(error)
                .setPositiveButton("确定", null)
                .show();
        // Flipping again restores the state the box had before the user toggled it, as the
        // rejected-reply branch does.
        view.setChecked(!view.isChecked());
    }
}
