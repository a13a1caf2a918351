/*
 * Handles the server reply after a settings toggle is saved. On success, SettingView.config is
 * serialized with Gson and stored through applyConfigExt. A rejection or failed request shows the
 * message and flips the toggle back. The flip-back assumes the caller flipped the toggle before
 * sending, as ToggleClickListener and CallDisplayClickListener do before calling saveToggle.
 */
package so.putao.community.ui.view;

import android.widget.CheckedTextView;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.SetConfigRequest;
import so.putao.community.http.bean.SetConfigResponse;
import so.putao.community.widget.AlertDialogBuilder;

class SetConfigCallback implements ResultCallback {
    final SetConfigRequest request;
    final SettingView settingView;
    final CheckedTextView toggle;

    SetConfigCallback(SettingView settingView, SetConfigRequest setConfigRequest, CheckedTextView checkedTextView) {
        this.settingView = settingView;
        this.request = setConfigRequest;
        this.toggle = checkedTextView;
    }

    @Override
    public void onSuccess(String response) {
        // The request object parses its own response.
        SetConfigResponse data = this.request.getObject(response);
        if (data.isSuccess()) {
            // SetConfigTypeToken supplies the ConfigSetting type, so Gson writes config by that
            // declared type.
            CommunityHelper.getPreferences().applyConfigExt(new com.google.gson.Gson().toJson(this.settingView.config, new SetConfigTypeToken(this).getType()));
        } else {
            // A server rejection shows a toast and flips the toggle back.
            Toast.makeText(this.settingView.getActivity(), data.error_remark, Toast.LENGTH_LONG).show();
            this.toggle.setChecked(!this.toggle.isChecked());
        }
    }

    @Override
    public void onFailure(String msg) {
        // A failed request uses a modal dialog, unlike the toast shown for a server rejection, and
        // its button has no listener.
        new AlertDialogBuilder(this.settingView.getActivity()).setTitle("\u63d0\u793a").setMessage(msg).setPositiveButton("\u786e\u5b9a", null).show();
        // revert the toggle since the change was not saved
        this.toggle.setChecked(!this.toggle.isChecked());
    }
}
