/*
 * Confirms an unlink and refuses self-bound relations with a toast. Otherwise it posts a removal
 * request for the relation's s_id and sns_id with all the contact's mobile numbers, through a call
 * that shows an activity dialog, and passes the reply to UnlinkResponseCallback.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.ArrayList;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.ContactToSnsFriendRemoveRequestData;

class UnlinkConfirmListener implements DialogInterface.OnClickListener{

	final UnbindDialogListener outer;
	/**
	 * Sync checkbox from the confirmation view, read by UnlinkResponseCallback after the reply.
	 */
	final CheckBox checkbox;

	UnlinkConfirmListener(UnbindDialogListener unbindDialogListener, CheckBox checkbox) {
		outer = unbindDialogListener;
		this.checkbox = checkbox;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(outer.userInfo.is_binding_self==1){
			Toast.makeText(outer.outer.linkPage.getActivity(), "此联系人已自行绑定，不可修改", Toast.LENGTH_LONG).show();
			return;
		}
		ContactToSnsFriendRemoveRequestData requestData = new ContactToSnsFriendRemoveRequestData(outer.userInfo.s_id,outer.userInfo.sns_id, new ArrayList<String>(outer.sns_list.mobiles.values()));
		CommunityHelper.postWithActivityDialog(outer.outer.linkPage.getActivity(), null, requestData.getData(), new UnlinkResponseCallback(this,requestData));
	}

}
