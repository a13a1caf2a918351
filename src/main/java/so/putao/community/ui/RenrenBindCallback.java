/*
 * Handles the reply to an SNS binding request made from the add-attention screen. The raw reply is
 * parsed by the request object into a response. When that response reports success, the access
 * token is saved as binding type 3, any returned bsi_list is stored, and a toast confirms it.
 * Otherwise the response's error_remark is shown.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.BindingSnsExResponseData;

import com.obvezo.core.net.AccessToken;

class RenrenBindCallback implements ResultCallback {
    final AddAttentionActivity activity;
    final BindingSnsExRequestData data;
    final AccessToken callback;

    RenrenBindCallback(AddAttentionActivity activity, BindingSnsExRequestData data, AccessToken accessToken) {
        this.activity = activity;
        this.data = data;
        this.callback = accessToken;
    }

    @Override
    public void onSuccess(String message) {
        BindingSnsExResponseData m = data.getObject(message);
        if (m.isSuccess()) {
            com.d.a.a.a(activity, "4_3_8_BindRenrenSuccessEven");
            CommunityHelper.getPreferences().saveSnsBinding(callback, 3, m);
            // The stored list is replaced only when the reply carries one, so a reply without it
            // keeps the earlier list.
            if (m.bsi_list != null) {
                CommunityHelper.getPreferences().setBsiList(m.bsi_list, false);
            }
            Toast.makeText(activity, R.string.bind_success, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, m.error_remark, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(String errorMessage) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_LONG).show();
    }
}
