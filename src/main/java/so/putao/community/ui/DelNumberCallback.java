/*
 * Handles the reply to the request DelNumberConfirmClickListener sends, parsing it with the same
 * RemoveMobileRequestData. On success it sets RESULT_OK, deletes the local attribution row for
 * delNumber and moves on through showNewSnsDialog. A failed reply goes to onFailure.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BaseResponseData;
import so.putao.community.http.bean.RemoveMobileRequestData;

class DelNumberCallback implements ResultCallback {

    final DelNumberConfirmClickListener listener;
    final RemoveMobileRequestData data;

    DelNumberCallback(DelNumberConfirmClickListener listener, RemoveMobileRequestData data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onSuccess(String result) {
        BaseResponseData responseData = data.getObject(result);
        if (responseData.isSuccess()) {
            listener.activity.setResult(Activity.RESULT_OK);
            // The local row, looked up by "1" and delNumber, is deleted only after the server
            // reports success.
            CommunityHelper.getDatabaseHelper().getAttributionDao().deleteAttribution("1", listener.activity.delNumber);
            listener.activity.showNewSnsDialog();
        } else {
            onFailure(responseData.error_remark);
        }
    }

    @Override
    public void onFailure(String msg) {
        // Shows the fixed val_code string; msg, including a server error_remark, is not shown.
        Toast.makeText(listener.activity, listener.activity.getString(R.string.val_code), Toast.LENGTH_LONG).show();
    }
}
