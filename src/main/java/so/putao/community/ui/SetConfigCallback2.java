/*
 * Handles the server answer to a SetConfigRequest sent for one CheckedTextView in
 * ReadModelSettingActivity. The reply is parsed by the same request object, and on any failure the
 * box's checked state is inverted.
 */
package so.putao.community.ui;

import android.widget.CheckedTextView;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.SetConfigRequest;
import so.putao.community.http.bean.SetConfigResponse;
import so.putao.community.widget.AlertDialogBuilder;

class SetConfigCallback2 implements ResultCallback {
    final ReadModelSettingActivity activity;
    final SetConfigRequest request;
    final CheckedTextView view;

    SetConfigCallback2(ReadModelSettingActivity readModelSettingActivity, SetConfigRequest request, CheckedTextView checkedTextView) {
        this.activity = readModelSettingActivity;
        this.request = request;
        this.view = checkedTextView;
    }

    @Override
    public void onSuccess(final String result) {
        final SetConfigResponse res = request.getObject(result);
        // Only an accepted reply persists and applies activity.setting; a rejection shows
        // error_remark and flips the box back.
        if(res.isSuccess()) {
            // activity.setting is turned into JSON using SetConfigTypeToken's ConfigSetting type
            // and stored via applyConfigExt before it is applied to the screen.
            CommunityHelper.getPreferences().applyConfigExt(new com.google.gson.Gson().toJson(activity.setting, new SetConfigTypeToken(this).getType()));
            activity.applySetting(activity.setting);
        } else {
            Toast.makeText(activity, res.error_remark, Toast.LENGTH_LONG).show();
            view.setChecked(!view.isChecked());
        }
    }

    @Override
    public void onFailure(final String errorMsg) {
        // A transport failure shows errorMsg in an alert whose 确定 button has no listener, then
        // inverts the box just as a rejection does.
        new AlertDialogBuilder(activity).setTitle("提示").setMessage(errorMsg).setPositiveButton("确定", null).show();
        view.setChecked(!this.view.isChecked());
    }
}
