/*
 * Turns messages into broadcasts: what 1 sends "update_info" every time, while what 2 sends
 * "hasUploadContacts" only until it first fires, since hasUploadedContacts then stays true until
 * the CommunityHelper constructor resets it.
 */
package so.putao.community;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class UploadBroadcastHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
	    if (msg.what == 1) {
			Intent updateIntent = new Intent("update_info");
			CommunityHelper.getInstance().getContext().sendBroadcast(updateIntent);
	    }
		
		if (!CommunityHelper.hasUploadedContacts && msg.what == 2) {
			Intent hasUploadIntent = new Intent("hasUploadContacts");
			CommunityHelper.getInstance().getContext().sendBroadcast(hasUploadIntent);
			CommunityHelper.hasUploadedContacts = true;
		}
	}
}
