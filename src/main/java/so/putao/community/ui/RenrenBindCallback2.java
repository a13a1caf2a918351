/*
 * Handles the reply to binding a Renren account from CardSns. The result is parsed by the request
 * object. On a successful body it saves the binding with channel id 3 and the held access token,
 * stores any returned binding list, rebuilds the SNS links and shows a success toast. A rejected
 * body shows error_remark, and a transport failure shows the error text.
 */
package so.putao.community.ui;

import android.widget.Toast;

import com.obvezo.core.net.AccessToken;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.BindingSnsExResponseData;

 class RenrenBindCallback2 implements ResultCallback {
    final CardSns sns;
    final BindingSnsExRequestData data;
    final AccessToken token;

    RenrenBindCallback2(final CardSns sns, final BindingSnsExRequestData data,
                        final AccessToken token) {
        this.sns = sns;
        this.data = data;
        this.token = token;
    }

    @Override
    public void onSuccess(String result) {
        final BindingSnsExResponseData resp = data.getObject(result);
        if (resp.isSuccess()) {
            com.d.a.a.a(sns, "4_3_8_BindRenrenSuccessEven");

            // The binding is saved first, so the preference writes are finished before
            // bindSnsLinks runs below.
            CommunityHelper.getPreferences().saveSnsBinding(token, 3, resp);

            // bsi_list may be absent; the stored binding list is only touched when the server sent
            // one.
            if (resp.bsi_list != null) {
                // 增加绑定列表
                CommunityHelper.getPreferences().setBsiList(resp.bsi_list, false);
            }

            // This is called only after both preference writes, on the success path.
            sns.bindSnsLinks();

            Toast.makeText(sns.getApplicationContext(), R.string.bind_success,
                    Toast.LENGTH_LONG).show();
        } else {
            com.d.a.a.a(sns, "4_3_9_BindRenrenFilureEven");
            Toast.makeText(sns.getApplicationContext(), resp.error_remark,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(sns.getApplicationContext(), error, Toast.LENGTH_LONG).show();
    }
}
