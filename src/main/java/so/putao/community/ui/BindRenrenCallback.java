/*
 * Handles the server reply to a Renren binding request from PostStatusActivity, parsing it with
 * the same BindingSnsExRequestData. Only a successful reply stores the binding under code 3 with
 * the AccessToken held in listener, refreshes the bindings and shows a toast; a rejected reply
 * shows error_remark instead.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.BindingSnsExResponseData;
import com.obvezo.core.net.AccessToken;

class BindRenrenCallback implements ResultCallback {
    final PostStatusActivity activity;
    final BindingSnsExRequestData request;
    final AccessToken listener;

    BindRenrenCallback(PostStatusActivity postStatusActivity, BindingSnsExRequestData bindingSnsExRequestData, AccessToken accessToken) {
        this.activity = postStatusActivity;
        this.request = bindingSnsExRequestData;
        this.listener = accessToken;
    }

    @Override
    public void onSuccess(final String result) {
        final BindingSnsExResponseData res = request.getObject(result);
        if(res.isSuccess()) {
            com.d.a.a.a(activity, "4_3_8_BindRenrenSuccessEven");
            CommunityHelper.getPreferences().saveSnsBinding(listener, 3, res);
            // With no bsi_list in the reply, setBsiList is not called at all.
            if(res.bsi_list != null) {
                CommunityHelper.getPreferences().setBsiList(res.bsi_list, false);
            }
            // Unlike the Sina and QQ callbacks, the refresh is called directly here rather than
            // posted through runOnUiThread.
            activity.refreshSnsBindings();
            Toast.makeText(activity.getApplicationContext(), R.string.bind_success, Toast.LENGTH_LONG).show();
        } else {
            com.d.a.a.a(activity, "4_3_9_BindRenrenFilureEven");
            Toast.makeText(activity.getApplicationContext(), res.error_remark, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(final String errorMsg) {
        // A transport failure only shows errorMsg, without the event call the other two branches
        // make.
        Toast.makeText(activity.getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
    }
}
