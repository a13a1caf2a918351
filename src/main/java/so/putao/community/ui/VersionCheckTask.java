/*
 * Background update check. It bumps CommunityHelper.syncRound and posts a new-version request.
 * When the server reports a version that differs from the installed version name and has a
 * non-negative size, it broadcasts just_update or force_update with the version, size, remark and
 * download URL for a receiver to act on. A connect failure or an unreadable body prints the stack
 * trace and ends the run.
 */
package so.putao.community.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.IOException;
import java.net.ConnectException;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.NewVersionRequestData;
import so.putao.community.http.bean.NewVersionResponseData;
import com.obvezo.core.util.DeviceInfo;

/**
 * 版本检查任务
 */
class VersionCheckTask implements Runnable {
    final HomeActivity activity;

    VersionCheckTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Incremented before the request is sent, so failed attempts are counted too.
        CommunityHelper.syncRound++;

        NewVersionRequestData requestData = new NewVersionRequestData();
        String response = null;
        try {
            com.obvezo.core.http.HttpResponse resultObj = CommunityHelper.getApiClient()
                    .post("https://android1.server.example/PT_SERVER/interface.s", requestData.getData()).execute();
            try {
                response = resultObj.getBody();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } catch (ConnectException e) {
            e.printStackTrace();
            return;
        }

        // Both failure paths above return, so response has been read from the body by this point.
        NewVersionResponseData responseData = requestData.getObject(response);
        if (responseData.isSuccess()) {
            String currentVersion = DeviceInfo.getVersionName((Context) activity);
            // Any difference triggers the broadcast, not only a higher version. For example, an
            // installed 2.1 against a server 2.0 still triggers it, while an empty server version
            // never does.
            if (!TextUtils.isEmpty(responseData.version) && !currentVersion.equals(responseData.version) && responseData.size >= 0) {
                Intent intent = new Intent();
                // enforce 1 is a release that the user must install before going on.
                intent.setAction(responseData.enforce == 0 ? "just_update" : "force_update");
                intent.putExtra("version", responseData.version);
                // The size is sent as text with an M suffix, so 12 becomes "12M".
                intent.putExtra("size", responseData.size + "M");
                intent.putExtra("remark", responseData.remark);
                intent.putExtra("down_url", responseData.down_url);
                // The broadcast goes through the activity, so only its registered receivers decide
                // what to show.
                activity.sendBroadcast(intent);
            }
        }
    }
}
