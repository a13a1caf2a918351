/*
 * On confirmation, shows the loading dialog and posts an asynchronous unbind request for the
 * stored sinaUserId with type 1; UnbindSinaResponseCallback handles the reply.
 */
package so.putao.community.ui;

import android.content.DialogInterface;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.UnBindingSnsExRequestData;

class UnbindSinaConfirmListener implements DialogInterface.OnClickListener {
	final UnbindSnsClickListener parent;
	
	UnbindSinaConfirmListener(UnbindSnsClickListener conv) {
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
		UnBindingSnsExRequestData requestData = new UnBindingSnsExRequestData(CommunityHelper.getPreferences().sinaUserId, 1);
		CommunityHelper.postEntityAsync(requestData.getData(),new UnbindSinaResponseCallback(this,requestData));
	}
}
