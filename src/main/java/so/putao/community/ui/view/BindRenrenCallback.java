/*
 * Handles the server's reply to a request that binds the account to sns type 3. The request bean
 * also parses the reply. On success, the binding and any bsi_list are saved to preferences, a
 * toast confirms, and the owning StatusTabView moves to tab 3 with its loading flags settled
 * before the header refreshes. On failure, the toast shows the server's error text.
 */
package so.putao.community.ui.view;

import android.widget.Toast;

import com.obvezo.core.net.AccessToken;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.BindingSnsExResponseData;

class BindRenrenCallback implements ResultCallback {
    /**
     * The access token stored with the binding on success; despite the field name, it is not a
     * callback.
     */
    final AccessToken callback;
    final BindingSnsExRequestData data;
    final StatusTabView owner;

    BindRenrenCallback(StatusTabView statustabview, BindingSnsExRequestData bindingsnsexrequestdata, AccessToken accesstoken) {
        owner = statustabview;
        data = bindingsnsexrequestdata;
        callback = accesstoken;
    }

    public void onFailure(String msg) {
        Toast.makeText(owner.getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    public void onSuccess(String result) {
        BindingSnsExResponseData response = data.getObject(result);
        if (response.isSuccess()) {
            com.d.a.a.a(owner.getActivity(), "4_3_8_BindRenrenSuccessEven");
            // 3 is the sns type saved with the binding, and the same number is used as the tab
            // index below.
            CommunityHelper.getPreferences().saveSnsBinding(callback, 3, response);
            // A null bsi_list leaves the stored list as it is.
            if (response.bsi_list != null)
                CommunityHelper.getPreferences().setBsiList(response.bsi_list, false);
            Toast.makeText(owner.getActivity(), R.string.bind_success, Toast.LENGTH_LONG).show();
            // The tab and flags are set before refreshAccountHeader runs, so anything it reads
            // from them is already in the bound state.
            owner.currentTab = 3;
            owner.dataLoaded = true;
            owner.loading = false;
            owner.refreshAccountHeader();
        } else {
            com.d.a.a.a(owner.getActivity(), "4_3_9_BindRenrenFilureEven");
            // On a failed bind, the server's error_remark is shown as it is.
            Toast.makeText(owner.getActivity(), response.error_remark, Toast.LENGTH_LONG).show();
        }
    }
}
