/*
 * On confirmation, shows the owning screen's loading dialog and posts an asynchronous bind request
 * built from the stored bind info for snsType; BindSnsResponseCallback handles the reply.
 */
package so.putao.community.ui;

import android.content.DialogInterface;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.ReportDefBindingSnsRequestData;

class BindSnsConfirmListener implements DialogInterface.OnClickListener {
	final BindSnsClickListener parent;
	BindSnsConfirmListener(BindSnsClickListener conv) {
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
		ReportDefBindingSnsRequestData requestData = new ReportDefBindingSnsRequestData(
				CommunityHelper.getPreferences().getSnsBindInfo(parent.snsType), parent.snsType);
		CommunityHelper.postEntityAsync(requestData.getData(),new BindSnsResponseCallback(this,requestData));
	}
}
