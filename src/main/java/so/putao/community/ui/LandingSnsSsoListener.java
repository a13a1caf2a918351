/*
 * Handles the server reply to the SNS login sent after Sina SSO authorization, reaching the
 * landing activity through the SSO listener that created it. On success it stores the token,
 * profile and bsi_list, saves, applies the config extension and refreshes contacts. It then goes
 * home and clears the activity's cookies.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.UserSession;
import so.putao.community.http.bean.SnsLoginRequestData;
import so.putao.community.http.bean.SnsLoginResponseData;

/**
 * SNS登录回调（微博SSO授权后发起）
 */
class LandingSnsSsoListener implements ResultCallback {
    final LandingSinaSsoListener parent;
    final SnsLoginRequestData request;

    LandingSnsSsoListener(LandingSinaSsoListener parent, SnsLoginRequestData request) {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        SnsLoginResponseData result = request.getObject(response);
        // An unsuccessful reply falls through without any message.
        if (result.isSuccess()) {
            UserSession preferences = CommunityHelper.getPreferences();
            preferences.token = result.token;
            preferences.keepProfile(result);
            preferences.setBsiList(result.bsi_list, false);
            preferences.save();
            preferences.applyConfigExt(result.config_ext);
            CommunityHelper.refreshContacts();
            parent.activity.goHome();
            // Cookies are cleared only on a successful reply, and only after goHome has been
            // called.
            LandingActivity.clearCookies(parent.activity);
        }
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(parent.activity, error, Toast.LENGTH_LONG).show();
        parent.activity.updateLandingView();
    }
}
