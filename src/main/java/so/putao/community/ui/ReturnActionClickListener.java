/*
 * On any click of its view, finishes SettingActivity with RESULT_OK and returns an intent whose
 * action_code extra is 1002.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ReturnActionClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	ReturnActionClickListener(SettingActivity conv) {
		this.activity=conv;
	}
	
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		intent.putExtra("action_code", 1002);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
}
