/*
 * Signs the user out once the logout dialog is confirmed. It stops PutaoService and stores false
 * for isPhoneListener in app_preferences. It then stops PutaoService and PutaoCallService if
 * either still reports running, clears state through CommunityHelper.resetAll, and dismisses the
 * dialog and finishes the settings activity. The activity is reached through the
 * LogoutClickListener that created this listener.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;
import android.content.Intent;

import so.putao.community.CommunityHelper;
import so.putao.community.service.PutaoCallService;
import so.putao.community.service.PutaoService;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener clickListener;

    LogoutConfirmListener(LogoutClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        this.clickListener.settingView.getActivity().stopService(new Intent(this.clickListener.settingView.getActivity(), PutaoService.class));
        // commit writes synchronously, so the flag is stored before the service checks run and
        // before the activity finishes.
        this.clickListener.settingView.getActivity().getSharedPreferences("app_preferences", 0).edit().putBoolean("isPhoneListener", false).commit();
        // A second stopService for PutaoService is issued only if the service still reports
        // running after the first call.
        if (SettingView.isServiceRunning(this.clickListener.settingView.getActivity(), PutaoService.class.getName())) {
            this.clickListener.settingView.getActivity().stopService(new Intent(this.clickListener.settingView.getActivity(), PutaoService.class));
        }
        // PutaoCallService is stopped only here, and only when it reports running.
        if (SettingView.isServiceRunning(this.clickListener.settingView.getActivity(), PutaoCallService.class.getName())) {
            this.clickListener.settingView.getActivity().stopService(new Intent(this.clickListener.settingView.getActivity(), PutaoCallService.class));
        }
        // State is cleared before the activity finishes, so the screen closes with nothing left
        // from the old session.
        CommunityHelper.resetAll();
        dialog.dismiss();
        this.clickListener.settingView.getActivity().finish();
    }
}
