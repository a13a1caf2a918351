/*
 * Handles the reply to a suggestion submission. A successful response shows a fixed success toast
 * and then opens the activity's new-SNS dialog. A failed one is passed to onFailure, which toasts
 * the server's error_remark; transport errors reach onFailure directly.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.ResultCallback;
import so.putao.community.http.bean.SuggestRequestData;
import so.putao.community.http.bean.SuggestResponseData;

class SuggestCallback implements ResultCallback {
	final SubmitOpinionClickListener owner;
	final SuggestRequestData request;

	SuggestCallback(SubmitOpinionClickListener owner,SuggestRequestData data) {
		this.owner = owner;
		this.request = data;
	}
	
	@Override
	public void onSuccess(String data) {
		SuggestResponseData responseData=request.getObject(data);
		if (responseData.isSuccess()) {
			Toast.makeText(owner.activity,"提交成功，感谢您的宝贵意见!" , Toast.LENGTH_LONG)
			.show();
			owner.activity.showNewSnsDialog();
		} else {
			onFailure(responseData.error_remark);
		}
	}
	
	@Override
	public void onFailure(String error) {
		Toast.makeText(owner.activity, error, Toast.LENGTH_LONG).show();
	}
}
