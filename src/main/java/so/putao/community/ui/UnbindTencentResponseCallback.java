/*
 * Handles the reply to a type 2 unbind. On success it stores the returned binding list, clears the
 * saved type 2 binding by passing nulls, refreshes the view for snsType, toasts success and posts
 * dismissal of the loading dialog to the UI thread. An unsuccessful reply goes to onFailure with
 * its error_remark, joining transport errors in ShowUnbindTencentErrorRunnable.
 */
package so.putao.community.ui;

import android.widget.Toast;

import com.obvezo.core.net.AccessToken;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BindingSnsExResponseData;
import so.putao.community.http.bean.UnBindingSnsExRequestData;
import so.putao.community.http.bean.UnBindingSnsExResponseData;

class UnbindTencentResponseCallback implements ResultCallback {
	final UnbindTencentConfirmListener parent;
	final UnBindingSnsExRequestData request;
	
	UnbindTencentResponseCallback(UnbindTencentConfirmListener conv,UnBindingSnsExRequestData data) {
		this.parent=conv;
		this.request=data;
	}
	
	@Override
	public void onSuccess(String data) {
		UnBindingSnsExResponseData responseData = request.getObject(data);
		if(responseData.isSuccess()){
			CommunityHelper.getPreferences().setBsiList(responseData.bsi_list,false);
			// The casts fix which saveSnsBinding parameter types each bare null is matched
			// against.
			CommunityHelper.getPreferences().saveSnsBinding((AccessToken) null,2,(BindingSnsExResponseData) null);
			parent.parent.main.initSnsView(parent.parent.snsType);
			Toast.makeText(parent.parent.main.getApplicationContext(), R.string.unbind_success, Toast.LENGTH_LONG).show();
			parent.parent.main.runOnUiThread(new HideUnbindTencentProgressRunnable(this));
		}
		else{
			onFailure(responseData.error_remark);
		}
	}

	@Override
	public void onFailure(String error) {
		parent.parent.main.runOnUiThread(new ShowUnbindTencentErrorRunnable(this,error));
	}
}
