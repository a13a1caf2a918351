/*
 * Finishes SetWeiboMain with RESULT_OK and an empty result intent when its view is clicked.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SaveAndExitClickListener implements View.OnClickListener {
	final SetWeiboMain activity;
	
    SaveAndExitClickListener(SetWeiboMain activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {  
    	activity.setResult(Activity.RESULT_OK, new Intent());
        activity.finish();
    }  
}
