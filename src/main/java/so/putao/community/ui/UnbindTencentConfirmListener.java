/*
 * On confirmation, shows the loading dialog and posts an asynchronous unbind request for the
 * stored tencentUserId with type 2; UnbindTencentResponseCallback handles the reply.
 */
package so.putao.community.ui;

import android.content.DialogInterface;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.UnBindingSnsExRequestData;

class UnbindTencentConfirmListener implements DialogInterface.OnClickListener {
	final UnbindSnsClickListener parent;
	
	UnbindTencentConfirmListener(UnbindSnsClickListener conv) {
		this.parent=conv;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
        // A failure while showing the dialog is ignored, so the request is still sent.
        try {
        	parent.main.loadingDialog.show();
        } catch (Exception e) {
        }
		UnBindingSnsExRequestData requestData = new UnBindingSnsExRequestData(CommunityHelper.getPreferences().tencentUserId, 2);
		CommunityHelper.postEntityAsync(requestData.getData(),new UnbindTencentResponseCallback(this,requestData));
	}
}
