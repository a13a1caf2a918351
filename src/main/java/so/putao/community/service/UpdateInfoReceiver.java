/*
 * Starts the contact-info refresh at most once a day when an update_info broadcast arrives.
 */
package so.putao.community.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import so.putao.community.CommunityHelper;

class UpdateInfoReceiver extends BroadcastReceiver {
	final PutaoCallService service;

	UpdateInfoReceiver(PutaoCallService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// The default of 0 means the first broadcast always passes. The threshold is
			// 86,400,000 ms, and UpdateInfoTask writes the new time.
			long lastTime = context.getSharedPreferences("app_preferences",
					Context.MODE_PRIVATE).getLong("last_update_info_time", 0);

			if ((System.currentTimeMillis() - lastTime) > 24*60*60*1000) {
				CommunityHelper.getInstance().getExecutor()
						.execute(new UpdateInfoTask(this));
			}
		} catch (Exception e) {
		}
	}
}
