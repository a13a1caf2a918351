/*
 * Polls the server at most twice to ask whether the phone number in ValidationActivity has been
 * verified. One request is built once and executed again on each attempt. On a successful response
 * it copies the profile fields into the UserSession and saves it. It then applies config_ext,
 * records the phone number as attribution 1, posts VerificationSuccessTask to the UI thread and
 * sends message 0 to the handler. When the attempts run out it sends the same message and posts
 * VerificationFailedToast.
 */
package so.putao.community.ui;

import android.os.Handler;

import com.obvezo.core.http.HttpRequest;

import java.io.IOException;
import java.net.ConnectException;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.http.bean.QueryVerificationResultRequestData;
import so.putao.community.http.bean.QueryVerificationResultResponseData;

/**
 * 查询短信验证结果的线程
 *
 */
class VerificationPollTask implements Runnable {
    final ValidationActivity activity;

    final Handler handler;

    VerificationPollTask(final ValidationActivity currentActivity,
                         final Handler handler0) {
        activity = currentActivity;
        handler = handler0;
    }

    @Override
    public void run() {
        final QueryVerificationResultRequestData requestData = new QueryVerificationResultRequestData(
                activity.phone);
        final HttpRequest request = CommunityHelper.getApiClient().post(
                "https://api.example/PT_SERVER/interface.s", requestData.getData());
        // count is incremented at the start of each attempt and the loop exits when it reaches 2,
        // so there are exactly two tries. For example, two negative responses each wait 20
        // seconds, about 40 seconds in total before the failure toast. A connection or IO error
        // skips the wait and retries at once.
        int count = 0;
        do {
            try {
                ++count;
                final QueryVerificationResultResponseData responseData = requestData
                        .getObject(request.execute().getBody());
                if (responseData.isSuccess()) {
                    final UserSession usp = CommunityHelper.getPreferences();

                    // 读取返回参数
                    usp.token = responseData.token;
                    usp.uid = responseData.uid;
                    usp.mobile = responseData.mobile;
                    usp.verificationCode = responseData.verification_code;
                    usp.name = responseData.name;
                    usp.school = responseData.school;
                    usp.company = responseData.company;
                    usp.birthday = responseData.birthday_l;
                    usp.email = responseData.email;
                    usp.address = responseData.addr;
                    CommunityHelper.getPreferences().setBsiList(
                            responseData.bsi_list, false);
                    usp.remark = responseData.remark;
                    usp.tags = responseData.getTags();
                    usp.mood = responseData.mood;
                    usp.configJson = responseData.config_ext;
                    // The session is saved only after every field is assigned. applyConfigExt then
                    // runs on the saved session with the same config_ext.
                    usp.save();

                    usp.applyConfigExt(responseData.config_ext);

                    // The verified phone number is stored under the mobile label so it appears
                    // among the user's attributions.
                    CommunityHelper.getDatabaseHelper().getAttributionDao().insertAttribution(1,
                            activity.getString(R.string.mobile),
                            activity.phone);

                    activity.runOnUiThread(new VerificationSuccessTask(this));
                    // Message 0 is sent on both the success path and the failure path, so the
                    // handler can close its loading dialog either way.
                    handler.sendEmptyMessage(0);
                    return;
                } else {
                    // Only a negative response waits here. If the sleep is interrupted, the
                    // exception is ignored and the next attempt starts.
                    Thread.sleep(20 * 1000);
                }
            } catch (final ConnectException ce) {
                // ignore
            } catch (final IOException | InterruptedException ex) {
                // ignore
            }

        } while (count != 2);
        handler.sendEmptyMessage(0);
        activity.runOnUiThread(new VerificationFailedToast(this));
    }
}
