/*
 * Click handler that passes a fixed tag to com.d.a.a.a and then opens ReplyOpinionActivity.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.ReplyOpinionActivity;

class FeedbackClickListener implements View.OnClickListener {
    final SettingView settingView;

    FeedbackClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        com.d.a.a.a(this.settingView.getActivity(), "4_1_2_FeedBackEven");
        Intent intent = new Intent(this.settingView.getActivity(), ReplyOpinionActivity.class);
        // Plain startActivity, unlike the about and account screens, so no result comes back to
        // the settings activity.
        this.settingView.getActivity().startActivity(intent);
    }
}
