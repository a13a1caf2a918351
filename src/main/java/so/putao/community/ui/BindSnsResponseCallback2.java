/*
 * Handles the server reply to the binding request that SinaAuthListener2 posts for SNS type 1. The
 * same request bean that was sent parses the raw result. On success it marks type 1 bound, stores
 * any returned bsi_list and toasts. It then clears cookies and posts RefreshAccountTask to the UI
 * thread, so AccountSetting shows its SNS dialog again. A rejected bind toasts the server's
 * error_remark, and a transport failure toasts the message it receives.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.BindingSnsExResponseData;

class BindSnsResponseCallback2 implements ResultCallback {
    final SinaAuthListener2 parent;

    final BindingSnsExRequestData data;

    BindSnsResponseCallback2(final SinaAuthListener2 that,
                             final BindingSnsExRequestData bindingSnsExRequestData) {
        parent = that;
        data = bindingSnsExRequestData;
    }

    @Override
    public void onSuccess(final String result) {

        final BindingSnsExResponseData bsersp = data.getObject(result);

        if (bsersp.isSuccess()) {
            CommunityHelper.getPreferences().setBound(1, true);
            // bsi_list may be absent from a successful response. In that case the stored list is
            // left as it was.
            if (null != bsersp.bsi_list) {
                CommunityHelper.getPreferences()
                        .setBsiList(bsersp.bsi_list, false);
            }

            Toast.makeText(
                    parent.setting.getApplicationContext(),
                    R.string.bind_success,
                    Toast.LENGTH_LONG).show();
            // Cookies are cleared before the dialog refresh is queued, so the refresh runs after
            // the clear.
            LandingActivity.clearCookies(parent.setting);
            parent.setting.runOnUiThread(new RefreshAccountTask(this));
        } else {
            Toast.makeText(parent.setting.getApplicationContext(),
                    bsersp.error_remark, Toast.LENGTH_LONG)
                    .show();
        }

    }

    @Override
    public void onFailure(final String msg) {
        Toast.makeText(parent.setting.getApplicationContext(), msg,
                Toast.LENGTH_LONG).show();
    }
}
