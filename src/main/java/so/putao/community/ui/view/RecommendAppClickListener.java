/*
 * Click handler that passes a fixed tag to com.d.a.a.a, then opens RecommendAppActivity with plain
 * startActivity, so no result returns to the settings activity.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.RecommendAppActivity;

class RecommendAppClickListener implements View.OnClickListener {
    final SettingView settingView;

    RecommendAppClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        com.d.a.a.a(this.settingView.getActivity(), "4_5_3_RecommendAppEven");
        Intent intent = new Intent(this.settingView.getActivity(), RecommendAppActivity.class);
        this.settingView.getActivity().startActivity(intent);
    }
}
