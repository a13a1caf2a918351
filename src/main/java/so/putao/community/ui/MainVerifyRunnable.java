/*
 * Polls the server for the verification result of the activity's mobile number, blocking while it
 * waits and posting its UI work through runOnUiThread. On a successful reply it copies the
 * returned token and profile into the user session, saves, applies the config, and records the
 * number as an attribution. It then posts MainVerifySuccessRunnable and sends the handler message
 * 0. If every attempt fails, it sends message 0 and posts MainVerifyFailRunnable.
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

/** 查询验证结果线程，最多查询两次，每次间隔20秒 */
class MainVerifyRunnable implements Runnable {
        final MainActivity activity;
        final Handler handler;

        MainVerifyRunnable(MainActivity activity, Handler handler) {
                this.activity = activity;
                this.handler = handler;
        }

        @Override
        public void run() {
                QueryVerificationResultRequestData request =
                        new QueryVerificationResultRequestData(this.activity.mobile);
                // The HttpRequest is built once before the loop and executed again on each
                // attempt.
                HttpRequest httpRequest =
                        CommunityHelper.getApiClient()
                                .post("https://android1.server.example/PT_SERVER/interface.s", request.getData());
                // attempts counts tries, and the loop ends when it reaches 2. Example: an
                // unsuccessful reply on try 1 sleeps 20 s, try 2 is also unsuccessful and sleeps
                // 20 s, then the loop exits to the failure path about 40 s after it started.
                int attempts = 0;
                do {
                        attempts++;
                        try {
                                QueryVerificationResultResponseData result =
                                        request.getObject(httpRequest.execute().getBody());
                                if (result.isSuccess()) {
                                        UserSession preferences = CommunityHelper.getPreferences();
                                        preferences.token = result.token;
                                        preferences.uid = result.uid;
                                        preferences.mobile = result.mobile;
                                        preferences.verificationCode = result.verification_code;
                                        preferences.name = result.name;
                                        preferences.school = result.school;
                                        preferences.company = result.company;
                                        preferences.birthday = result.birthday_l;
                                        preferences.email = result.email;
                                        preferences.address = result.addr;
                                        preferences.remark = result.remark;
                                        preferences.tags = result.getTags();
                                        preferences.mood = result.mood;
                                        // configJson keeps the raw config_ext string, and after
                                        // the save applyConfigExt is called with the same value.
                                        preferences.configJson = result.config_ext;
                                        preferences.save();
                                        preferences.applyConfigExt(result.config_ext);
                                        // The attribution is inserted with first argument 1, the
                                        // localized mobile label, and the number that was
                                        // verified.
                                        CommunityHelper.getDatabaseHelper()
                                                .getAttributionDao()
                                                .insertAttribution(1, this.activity.getString(R.string.mobile),
                                                        this.activity.mobile);
                                        // The success UI work is posted before the handler
                                        // message, and return skips the failure path below.
                                        this.activity.runOnUiThread(new MainVerifySuccessRunnable(this));
                                        this.handler.sendEmptyMessage(0);
                                        return;
                                }
                                // The 20-second wait follows only a reply that parsed but was not
                                // successful.
                                Thread.sleep(20000L);
                        } catch (ConnectException ce) {
                                // ConnectException must be caught before IOException because it is
                                // a subclass. Both, like an interruption, use up an attempt, skip
                                // the sleep and go straight to the loop test.
                                continue;
                        } catch (IOException | InterruptedException e) {
                                continue;
                        }
                } while (attempts != 2);
                // On failure the handler gets the same message 0 as on success, but here it is
                // sent before the toast is posted, the reverse of the success order.
                this.handler.sendEmptyMessage(0);
                this.activity.runOnUiThread(new MainVerifyFailRunnable(this));
        }
}
