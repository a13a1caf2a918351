/*
 * Logout confirmation handler that stops PutaoService and PutaoCallService if they are running,
 * clears the stored token, resets helper state and turns off the isPhoneListener preference.
 */
package so.putao.community;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import so.putao.community.service.PutaoCallService;
import so.putao.community.service.PutaoService;
import so.putao.community.ui.Launcher;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LogoutClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (MainActivity.isServiceRunning(activity, "PutaoService")) {
            activity.stopService(new Intent(activity, PutaoService.class));
        }
        if (MainActivity.isServiceRunning(activity, "PutaoCallService")) {
            activity.stopService(new Intent(activity, PutaoCallService.class));
        }
        CommunityHelper.getPreferences().token = "";
        CommunityHelper.resetAll();
        activity.getSharedPreferences("app_preferences", android.content.Context.MODE_PRIVATE).edit().putBoolean("isPhoneListener", false).commit();
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("action_code", "1001");
        // The result must be set before finish() so the caller receives action_code 1001; the
        // Launcher screen is started afterwards.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        Intent mIntent = new Intent(activity, Launcher.class);
        activity.startActivity(mIntent);
    }
}
