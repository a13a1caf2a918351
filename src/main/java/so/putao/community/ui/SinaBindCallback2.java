/*
 * Handles the server reply to the Sina bind request built by SinaAuthListener, reaching
 * BindActivity through that listener's activity field. A successful body stores any binding list
 * and shows a toast. It then sets RESULT_OK, opens HomeActivity when isBound is set, flags
 * HomeActivity for refresh, clears cookies and finishes. A rejected body or a transport failure
 * only shows a toast.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.BindingSnsExResponseData;

 class SinaBindCallback2 implements ResultCallback {
    final SinaAuthListener sinaListener;
    final BindingSnsExRequestData data;

    SinaBindCallback2(SinaAuthListener sinaListener, BindingSnsExRequestData data) {
        this.sinaListener = sinaListener;
        this.data = data;
    }

    @Override
    public void onSuccess(String result) {
        final BindingSnsExResponseData resp = data.getObject(result);
        if (resp.isSuccess()) {
            // bsi_list may be absent; the stored binding list is only touched when the server sent
            // one.
            if (resp.bsi_list != null) {
                // 增加绑定列表
                CommunityHelper.getPreferences().setBsiList(resp.bsi_list, false);
            }
            Toast.makeText(sinaListener.activity.getApplicationContext(), R.string.bind_success,
                    Toast.LENGTH_LONG).show();
            sinaListener.activity.setResult(Activity.RESULT_OK, new Intent());
            if (sinaListener.activity.isBound) {
                Intent intent = new Intent(sinaListener.activity, HomeActivity.class);
                sinaListener.activity.startActivity(intent);
            }
            HomeActivity.needsRefresh = true;
            // Cookies are cleared only on the success path, just before the activity finishes.
            LandingActivity.clearCookies(sinaListener.activity);
            sinaListener.activity.finish();
        } else {
            // On rejection the activity is neither finished nor given a result; only error_remark
            // is shown.
            Toast.makeText(sinaListener.activity.getApplicationContext(), resp.error_remark,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(sinaListener.activity.getApplicationContext(), error, Toast.LENGTH_LONG).show();
    }
}
