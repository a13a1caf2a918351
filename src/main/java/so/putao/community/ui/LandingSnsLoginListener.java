/*
 * Handles the reply to an SNS login. On success it sets the login flag to false and stores the
 * token, profile and bsi_list in the user session. It then saves, applies the config extension,
 * refreshes contacts and asks the activity to go home. A transport failure shows the error and
 * refreshes the landing view.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.UserSession;
import so.putao.community.http.bean.SnsLoginRequestData;
import so.putao.community.http.bean.SnsLoginResponseData;

/**
 * SNS登录回调：保存用户信息后进入主页
 */
class LandingSnsLoginListener implements ResultCallback {
    final LandingActivity activity;
    final SnsLoginRequestData request;

    LandingSnsLoginListener(LandingActivity activity, SnsLoginRequestData request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        SnsLoginResponseData result = request.getObject(response);
        // An unsuccessful reply is ignored: no message and no landing refresh.
        if (result.isSuccess()) {
            UserSession preferences = CommunityHelper.getPreferences();
            // This path sets the login flag to false, while the developer login sets it to true.
            preferences.setLoginFlag(false);
            preferences.token = result.token;
            preferences.keepProfile(result);
            preferences.setBsiList(result.bsi_list, false);
            // The save happens before applyConfigExt, so it covers the token, profile and bsi_list
            // set above.
            preferences.save();
            preferences.applyConfigExt(result.config_ext);
            CommunityHelper.refreshContacts();
            activity.goHome();
        }
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        activity.updateLandingView();
    }
}
