/*
 * Refreshes stored contact info in the background from CommunityHelper's merged list.
 */
package so.putao.community.service;

import android.content.Context;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.QueryContactResponseData.ContactInfo;

class UpdateInfoTask implements Runnable {
	final UpdateInfoReceiver receiver;

	UpdateInfoTask(UpdateInfoReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		CommunityHelper c = CommunityHelper.getInstance();
		// The timestamp is written before the merge, so a failed or null merge still blocks
		// another run for 24 hours.
		c.getContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
				.edit()
				.putLong("last_update_info_time",
						new java.util.Date().getTime()).commit();
		long timeFrom = new java.util.Date().getTime();

		List<ContactInfo> infoList = CommunityHelper.mergeContactInfos();
		// A null merge result leaves the contact store unchanged.
		if (infoList == null) {
			return;
		}

		CommunityHelper.getContactStore().updateContactInfos(infoList);
	}
}
