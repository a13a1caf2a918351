/*
 * Handles the reply to an SNS login made for a given login type. A successful reply first goes to
 * the activity's packageSnsInfo with that type. Its profile, its config extension and, when
 * present, its bsi_list are then stored in the user session. Contacts are refreshed, and the home
 * screen replaces the landing screen with needsRefresh set. An unsuccessful reply goes to
 * onFailure with its error_remark.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.widget.Toast;

import com.obvezo.core.util.DeviceInfo;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.UserSession;
import so.putao.community.http.bean.SnsLoginRequestData;
import so.putao.community.http.bean.SnsLoginResponseData;

/**
 * SNS登录回调：按登录类型保存结果后进入主页
 */
class LandingSnsBindListener implements ResultCallback {
    final LandingActivity activity;
    final SnsLoginRequestData request;
    /**
     * The login type chosen by the caller, passed to packageSnsInfo unchanged.
     */
    final int loginType;

    LandingSnsBindListener(LandingActivity activity, SnsLoginRequestData request, int type) {
        this.activity = activity;
        this.request = request;
        this.loginType = type;
    }

    @Override
    public void onSuccess(String response) {
        SnsLoginResponseData result = request.getObject(response);
        if (result.isSuccess()) {
            activity.packageSnsInfo(loginType, result);
            // The profile of the reply is kept as the other login paths keep it.
            UserSession preferences = CommunityHelper.getPreferences();
            preferences.keepProfile(result);
            preferences.save();
            CommunityHelper.getPreferences().applyConfigExt(result.config_ext);
            // bsi_list is stored only when the reply carries one, so a missing list leaves the
            // session's value untouched.
            if (result.bsi_list != null) {
                CommunityHelper.getPreferences().setBsiList(result.bsi_list, false);
            }
            CommunityHelper.refreshContacts();
            new Intent(activity, HomeActivity.class);
            Intent homeIntent = CommunityHelper.getPreferences().isGuideDisabled() ? new Intent(activity, HomeActivity.class)
                    : (!CommunityHelper.getPreferences().checkFirstLaunch(activity)
                            && CommunityHelper.getPreferences().getSavedVersionCode(activity) >= DeviceInfo.getVersionCode(activity))
                            ? new Intent(activity, HomeActivity.class)
                            : new Intent(activity, HomeActivity.class);
            // needsRefresh is a static flag on HomeActivity and is set before startActivity.
            HomeActivity.needsRefresh = true;
            activity.startActivity(homeIntent);
            activity.finish();
        } else {
            // Routing an unsuccessful reply through onFailure gives it the same toast and landing
            // refresh as a transport failure.
            onFailure(result.error_remark);
        }
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
        activity.updateLandingView();
    }
}
