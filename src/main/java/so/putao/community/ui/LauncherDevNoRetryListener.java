/*
 * Records the outcome of a device-number report in the app_preferences store. A successful reply
 * sets isupdevno to true. An unsuccessful reply and a transport failure both store the current
 * time, the devNo that was sent, and isupdevno set to false.
 */
package so.putao.community.ui;

import java.util.Date;

import so.putao.community.ResultCallback;
import so.putao.community.http.bean.ReportDevInfoRequestData;
import so.putao.community.http.bean.ReportDevInfoResponseData;

/**
 * 上传devNo回调：失败时记录时间和devNo
 */
class LauncherDevNoRetryListener implements ResultCallback {
    final Launcher launcher;
    final ReportDevInfoRequestData request;
    final String devNo;

    LauncherDevNoRetryListener(Launcher launcher, ReportDevInfoRequestData data, String devNo) {
        this.launcher = launcher;
        this.request = data;
        this.devNo = devNo;
    }

    @Override
    public void onSuccess(String response) {
        // The reply is parsed by the request object that was sent.
        ReportDevInfoResponseData result = request.getObject(response);
        if (result.isSuccess()) {
            this.launcher.getSharedPreferences("app_preferences", 0).edit().putBoolean("isupdevno", true).commit();
        } else {
            // Passing the unsuccessful reply to onFailure gives it one shared path for recording a
            // failed upload.
            onFailure(result.error_remark);
        }
    }

    @Override
    public void onFailure(String error) {
        // Mode 0 is Context.MODE_PRIVATE. Each of the three writes opens its own editor and
        // commits synchronously, so the keys are saved one after another. The time is in
        // milliseconds since the epoch, from Date.getTime.
        this.launcher.getSharedPreferences("app_preferences", 0).edit().putLong("last_devno_up_time", new Date().getTime()).commit();
        this.launcher.getSharedPreferences("app_preferences", 0).edit().putString("last_devno", this.devNo).commit();
        this.launcher.getSharedPreferences("app_preferences", 0).edit().putBoolean("isupdevno", false).commit();
    }
}
