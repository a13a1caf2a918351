/*
 * Handles the server reply to binding SNS type 3 from AccountSetting. On success it calls
 * com.d.a.a.a with a success event name, then saves the access token together with the response
 * through saveSnsBinding. It stores any bsi_list, marks type 3 bound, shows the new-SNS dialog and
 * toasts. A rejected bind calls com.d.a.a.a with a failure event name and toasts error_remark.
 * Unlike BindSnsResponseCallback2, it calls AccountSetting directly instead of posting to the UI
 * thread, and it clears no cookies.
 */
package so.putao.community.ui;

import android.widget.Toast;

import com.obvezo.core.net.AccessToken;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.BindingSnsExResponseData;

class BindSnsResultCallback2 implements ResultCallback {
    final AccountSetting setting;

    final BindingSnsExRequestData data;

    /**
     * Despite its name, this holds the access token that was granted. It is only read when the
     * binding is saved.
     */
    final AccessToken callback;

    BindSnsResultCallback2(final AccountSetting that,
                           final BindingSnsExRequestData bindingSnsExRequestData,
                           final AccessToken accessToken) {
        setting = that;
        data = bindingSnsExRequestData;
        callback = accessToken;
    }

    @Override
    public void onSuccess(final String result) {
        final BindingSnsExResponseData bsersp = data.getObject(result);

        if (bsersp.isSuccess()) {
            com.d.a.a.a(setting, "4_3_8_BindRenrenSuccessEven");
            CommunityHelper.getPreferences().saveSnsBinding(callback, 3, bsersp);
            if (null != bsersp.bsi_list) {
                CommunityHelper.getPreferences()
                        .setBsiList(bsersp.bsi_list, false);
            }
            CommunityHelper.getPreferences().setBound(3, true);
            setting.showNewSnsDialog();

            Toast.makeText(
                    setting.getApplicationContext(),
                    R.string.bind_success,
                    Toast.LENGTH_LONG).show();
        } else {
            com.d.a.a.a(setting, "4_3_9_BindRenrenFilureEven");
            Toast.makeText(setting.getApplicationContext(),
                    bsersp.error_remark, Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onFailure(final String msg) {
        Toast.makeText(setting.getApplicationContext(), msg,
                Toast.LENGTH_LONG).show();
    }
}
