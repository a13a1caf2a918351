/*
 * Starts a version check: passes a fixed tag to com.d.a.a.a, builds a NewVersionRequestData, and
 * posts it through CommunityHelper.postWithActivityDialog with a CheckUpdateCallback.
 */
package so.putao.community.ui.view;

import android.view.View;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.NewVersionRequestData;

class CheckUpdateClickListener implements View.OnClickListener {
    final SettingView settingView;

    CheckUpdateClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        com.d.a.a.a(this.settingView.getActivity(), "4_1_1_CheckUpdateEven");
        NewVersionRequestData data = new NewVersionRequestData();
        // The same request instance goes to the callback, which uses it to parse the response; the
        // second argument is null.
        CommunityHelper.postWithActivityDialog(this.settingView.getActivity(), null, data.getData(), new CheckUpdateCallback(this, data));
    }
}
