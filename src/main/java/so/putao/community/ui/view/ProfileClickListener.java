package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import so.putao.community.CommunityHelper;
import so.putao.community.ui.LandingActivity;
import so.putao.community.ui.SelfActivity;

class ProfileClickListener implements View.OnClickListener {
    final SettingView settingView;

    ProfileClickListener(SettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        // For a guest, state is reset and the landing screen replaces this activity. The
        // return keeps SelfActivity from opening as well.
        if (CommunityHelper.getPreferences().isGuest()) {
            CommunityHelper.resetAll();
            Intent intent = new Intent(this.settingView.getActivity(), LandingActivity.class);
            this.settingView.getActivity().startActivity(intent);
            this.settingView.getActivity().finish();
            return;
        }
        Intent intent2 = new Intent(this.settingView.getActivity(), SelfActivity.class);
        // The result returns to onActivityResult with code 69854.
        this.settingView.getActivity().startActivityForResult(intent2, 69854);
    }
}
