/*
 * Records whether a device-number upload worked. A successful reply marks isupdevno true in
 * app_preferences. Any other outcome stores the failure time, the devNo and isupdevno false, so a
 * later attempt can see when and with which number the upload last failed.
 */
package so.putao.community.ui;

import java.util.Date;

import so.putao.community.ResultCallback;
import so.putao.community.http.bean.ReportDevInfoRequestData;
import so.putao.community.http.bean.ReportDevInfoResponseData;

/**
 * 上传devNo回调：失败时记录时间和devNo
 */
class LauncherDevNoUploadListener implements ResultCallback {
    final Launcher launcher;
    final ReportDevInfoRequestData request;
    final String devNo;

    LauncherDevNoUploadListener(Launcher launcher, ReportDevInfoRequestData data, String devNo) {
        this.launcher = launcher;
        this.request = data;
        this.devNo = devNo;
    }

    @Override
    public void onSuccess(String response) {
        // The request object that was sent also parses its reply.
        ReportDevInfoResponseData result = request.getObject(response);
        if (result.isSuccess()) {
            this.launcher.getSharedPreferences("app_preferences", 0).edit().putBoolean("isupdevno", true).commit();
        } else {
            // An unsuccessful reply is treated exactly like a transport failure.
            onFailure(result.error_remark);
        }
    }

    @Override
    public void onFailure(String error) {
        // Each key has its own editor and a synchronous commit, in the order time, devNo, flag.
        // The time comes from Date.getTime in epoch milliseconds.
        this.launcher.getSharedPreferences("app_preferences", 0).edit().putLong("last_devno_up_time", new Date().getTime()).commit();
        this.launcher.getSharedPreferences("app_preferences", 0).edit().putString("last_devno", this.devNo).commit();
        this.launcher.getSharedPreferences("app_preferences", 0).edit().putBoolean("isupdevno", false).commit();
    }
}
