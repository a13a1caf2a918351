/*
 * Handles the reply to a developer-mode login. A successful reply stores its token, sets the login
 * flag to true and saves the session. It then refreshes contacts and replaces the landing screen
 * with the home screen. A transport failure shows the error and refreshes the landing view.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.UserSession;
import so.putao.community.http.bean.DevLoginRequest;
import so.putao.community.http.bean.DevLoginResponse;

/**
 * 开发者模式登录回调
 */
class LandingDevLoginListener implements ResultCallback {
    final LandingActivity activity;
    final DevLoginRequest request;

    LandingDevLoginListener(LandingActivity activity, DevLoginRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        // The reply is parsed by the same request object that was sent, so the response type
        // follows the request.
        DevLoginResponse result = request.getObject(response);
        // A reply that parses but is not successful does nothing here: no toast and no view
        // refresh.
        if (result.isSuccess()) {
            UserSession preferences = CommunityHelper.getPreferences();
            preferences.token = result.token;
            preferences.setLoginFlag(true);
            preferences.save();
            CommunityHelper.refreshContacts();
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        // Only the transport-failure path calls updateLandingView.
        activity.updateLandingView();
    }
}
