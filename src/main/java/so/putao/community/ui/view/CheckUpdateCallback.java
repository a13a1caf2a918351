/*
 * Handles the server reply to a version check started by CheckUpdateClickListener. The reply is
 * parsed by the same request object and its version is compared with the installed version name.
 * The result is a toast, or a call to SettingView.showUpdateDialog with version, size, remark and
 * download URL. Server-side errors are routed into onFailure, so every non-dialog path ends in a
 * long toast.
 */
package so.putao.community.ui.view;

import android.text.TextUtils;
import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.NewVersionRequestData;
import so.putao.community.http.bean.NewVersionResponseData;
import com.obvezo.core.util.DeviceInfo;

class CheckUpdateCallback implements ResultCallback {
    final NewVersionRequestData request;
    final CheckUpdateClickListener clickListener;

    CheckUpdateCallback(CheckUpdateClickListener clickListener, NewVersionRequestData newVersionRequestData) {
        this.clickListener = clickListener;
        this.request = newVersionRequestData;
    }

    @Override
    public void onSuccess(String response) {
        // The request object doubles as the parser for its own response.
        NewVersionResponseData data1 = this.request.getObject(response);
        if (data1.isSuccess()) {
            String versionName = DeviceInfo.getVersionName(this.clickListener.settingView.getActivity());
            if (TextUtils.isEmpty(data1.version)) {
                Toast.makeText(this.clickListener.settingView.getActivity(), R.string.update_error, Toast.LENGTH_LONG).show();
            } else if (versionName.equals(data1.version)) {
                Toast.makeText(this.clickListener.settingView.getActivity(), R.string.update_alert, Toast.LENGTH_LONG).show();
            } else {
                // Appending M gives the size in megabytes for display; for example a size of 12
                // becomes 12M, while 0 becomes 0M.
                String fileSize = data1.size + "M";
                // A 0M size is treated like a missing version and shows the update error instead
                // of the dialog.
                if (fileSize.equals("0M") || TextUtils.isEmpty(fileSize)) {
                    Toast.makeText(this.clickListener.settingView.getActivity(), R.string.update_error, Toast.LENGTH_LONG).show();
                } else {
                    this.clickListener.settingView.showUpdateDialog(data1.version, fileSize, data1.remark, data1.down_url);
                }
            }
        } else {
            // A rejected request reuses onFailure so the server's error_remark appears as a long
            // toast.
            onFailure(data1.error_remark);
        }
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(this.clickListener.settingView.getActivity(), msg, Toast.LENGTH_LONG).show();
    }
}
