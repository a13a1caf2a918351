/*
 * Handles the result of binding an account for one platform key. On success it records the binding
 * in the shared preferences, shows a toast and posts ActionRunner; on failure it shows the
 * returned message. The key given at construction picks which fixed labels go to com.d.a.a.a and
 * which slot setBound marks. Keys outside 1 to 3 match no case in either switch, so only the
 * toasts and the runnable follow.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;

class AccountBindCallback implements ResultCallback {
    final AccountSetting setting;
    /**
     * The platform key, which is also used as the slot number passed to setBound.
     */
    final int platform;

    AccountBindCallback(AccountSetting accountSetting, int key) {
        this.setting = accountSetting;
        this.platform = key;
    }

    @Override
    public void onSuccess(String s) {
        // Keys 1 and 2 each send two labels and key 3 sends one; each case marks the slot with the
        // same number as its key.
        switch (this.platform) {
            case 1:
                com.d.a.a.a(this.setting, "v_1_8_1_AuthorizeSina");
                com.d.a.a.a(this.setting, "4_3_1_BindSinaSuccessEven");
                CommunityHelper.getPreferences().setBound(1, true);
                break;
            case 2:
                com.d.a.a.a(this.setting, "v_1_8_1_AuthorizeTencent");
                com.d.a.a.a(this.setting, "4_3_4_BindQQSuccessEven");
                CommunityHelper.getPreferences().setBound(2, true);
                break;
            case 3:
                com.d.a.a.a(this.setting, "4_3_1_BindSinaSuccessEven");
                CommunityHelper.getPreferences().setBound(3, true);
                break;
        }
        // The application context keeps the toast from holding the activity.
        Toast.makeText(this.setting.getApplicationContext(), R.string.bind_success, Toast.LENGTH_LONG).show();
        // Posted only after setBound has run, so anything that reads the preferences from this
        // runnable already sees the new binding.
        this.setting.runOnUiThread(new ActionRunner(this));
    }

    @Override
    public void onFailure(String s) {
        switch (this.platform) {
            case 1:
                com.d.a.a.a(this.setting, "4_3_2_BindSinaFailureEven");
                break;
            case 2:
                com.d.a.a.a(this.setting, "4_3_5_BindQQFailureEven");
                break;
            case 3:
                com.d.a.a.a(this.setting, "4_3_2_BindSinaFailureEven");
                break;
        }
        // Shows the failure text s as given; nothing is written to the preferences on failure.
        Toast.makeText(this.setting.getApplicationContext(), s, Toast.LENGTH_LONG).show();
    }
}
