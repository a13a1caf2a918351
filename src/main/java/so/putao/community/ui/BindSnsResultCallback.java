/*
 * Handles the server reply to an SNS bind request made from BindActivity. The raw result is parsed
 * by the same request object that was sent, and the success flag in the parsed body, not the
 * transport, decides the outcome. On success it stores any returned binding list, shows a toast,
 * sets RESULT_OK, may open HomeActivity and finishes. A rejected body or a transport failure only
 * shows a toast.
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

 class BindSnsResultCallback implements ResultCallback {
    final BindActivity activity;
    final BindingSnsExRequestData data;

    BindSnsResultCallback(final BindActivity activity, final BindingSnsExRequestData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onSuccess(String result) {
        // The request object is kept in a field so its getObject can turn the reply into the
        // matching response type.
        final BindingSnsExResponseData resp = data.getObject(result);
        if (resp.isSuccess()) {

            // bsi_list may be absent; the stored binding list is only touched when the server sent
            // one.
            if (resp.bsi_list != null) {
                // 增加绑定列表
                CommunityHelper.getPreferences().setBsiList(resp.bsi_list, false);
            }
            Toast.makeText(activity.getApplicationContext(), R.string.bind_success,
                    Toast.LENGTH_LONG).show();
            activity.setResult(Activity.RESULT_OK, new Intent());
            if (activity.isBound) {
                Intent intent = new Intent(activity, HomeActivity.class);
                activity.startActivity(intent);
            }
            HomeActivity.needsRefresh = true;
            activity.finish();
        } else {
            // A transport success can still carry a rejection; error_remark from the body is shown
            // and the activity stays open.
            Toast.makeText(activity.getApplicationContext(), resp.error_remark,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(activity.getApplicationContext(), error, Toast.LENGTH_LONG).show();
    }
}
