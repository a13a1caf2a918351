/*
 * Handles the reply to a request that binds an account under type code 3. On a successful reply it
 * saves the binding and any bsi_list to the shared preferences, refetches the feed through
 * WeiboListFragment and shows a success toast. A reply that parses but reports failure shows its
 * error_remark, and a transport failure shows the message passed to onFailure.
 */
package so.putao.community.ui.view;

import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.BindingSnsExResponseData;
import com.obvezo.core.net.AccessToken;

class BindingSnsCallback implements ResultCallback {
    final WeiboListFragment owner;
    final BindingSnsExRequestData data;
    /**
     * The token passed to saveSnsBinding together with the parsed reply when the binding succeeds.
     */
    final AccessToken callback;

    BindingSnsCallback(WeiboListFragment weiboListFragment, BindingSnsExRequestData bindingSnsExRequestData, AccessToken accessToken) {
        this.owner = weiboListFragment;
        this.data = bindingSnsExRequestData;
        this.callback = accessToken;
    }

    @Override
    public void onSuccess(String res) {
        // The request object parses its own reply text into the response type, so both outcomes
        // below read from the same parsed object.
        BindingSnsExResponseData bindingSnsExResponseData = this.data.getObject(res);
        if (bindingSnsExResponseData.isSuccess()) {
            com.d.a.a.a(owner.getActivity(), "4_3_8_BindRenrenSuccessEven");
            CommunityHelper.getPreferences().saveSnsBinding(this.callback, 3, bindingSnsExResponseData);
            // The stored list is replaced only when the reply carries one; a reply without
            // bsi_list leaves the earlier list as it was.
            if (bindingSnsExResponseData.bsi_list != null) {
                CommunityHelper.getPreferences().setBsiList(bindingSnsExResponseData.bsi_list, false);
            }
            owner.fetchWeibo();
            Toast.makeText(owner.getActivity(), R.string.bind_success, Toast.LENGTH_LONG).show();
            // Returning here keeps the failure steps below from also running after a success.
            return;
        }
        com.d.a.a.a(owner.getActivity(), "4_3_9_BindRenrenFilureEven");
        Toast.makeText(owner.getActivity(), bindingSnsExResponseData.error_remark, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(owner.getActivity(), msg, Toast.LENGTH_LONG).show();
    }
}
