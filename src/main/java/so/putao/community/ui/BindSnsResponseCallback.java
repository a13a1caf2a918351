/*
 * Handles the server reply to a bind request. On success it stores the returned binding list,
 * refreshes the screen's view for snsType, shows a success toast and posts dismissal of the
 * loading dialog to the UI thread. A reply that is not successful goes into onFailure with its
 * error_remark, so server-side and transport errors both end in ShowBindErrorRunnable.
 */
package so.putao.community.ui;

import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.ReportDefBindingSnsRequestData;
import so.putao.community.http.bean.ReportDefBindingSnsResponseData;

class BindSnsResponseCallback implements ResultCallback {
	final BindSnsConfirmListener parent;
	final ReportDefBindingSnsRequestData request;
	
	BindSnsResponseCallback(BindSnsConfirmListener conv,ReportDefBindingSnsRequestData data) {
		this.parent=conv;
		this.request=data;
	}
	
	@Override
	public void onSuccess(String data) {
		ReportDefBindingSnsResponseData responseData = request.getObject(data);
		if(responseData.isSuccess()){
			CommunityHelper.getPreferences().setBsiList(responseData.bsi_list,false);
			parent.parent.main.initSnsView(parent.parent.snsType);
			Toast.makeText(parent.parent.main.getApplicationContext(), R.string.setmain_success, Toast.LENGTH_LONG).show();
			parent.parent.main.runOnUiThread(new HideBindProgressRunnable(this));
		}
		else{
			onFailure(responseData.error_remark);
		}
	}

	@Override
	public void onFailure(String error) {
		parent.parent.main.runOnUiThread(new ShowBindErrorRunnable(this,error));
	}
}
