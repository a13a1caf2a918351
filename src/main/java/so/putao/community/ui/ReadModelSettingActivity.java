/*
 * Lets the user pick how the timeline is read (line or friends mode), whether pictures are shown,
 * and when images load (on Wi-Fi, always, or never). The server-side part is a ConfigSetting
 * parsed with Gson from the stored configJson. Each toggle changes one field and posts a
 * SetConfigRequest. The image-load mode is written straight to the preferences with setImageMode.
 * Leaving the screen by the back button or back key returns kTimeLineModel as the "read_mode"
 * result extra.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.SetConfigRequest;

public class ReadModelSettingActivity extends MainActivity implements View.OnClickListener {
	public CheckedTextView lineModelView;
	public CheckedTextView friendsModelView;
	public CheckedTextView showPicView;
	public CheckedTextView showPicWifiView;
	public CheckedTextView showPicAlwaysView; 
	public CheckedTextView showPicCloseView;
	private ImageButton backButton;
	
	/**
	 * Config last parsed from configJson; saveSetting replaces it on each toggle, and the back
	 * handlers read kTimeLineModel from it.
	 */
	ConfigSetting setting;
	
	/**
	 * Parses configJson again on each call instead of reusing the field, so the posted setting is
	 * the stored JSON with only this one view's field changed.
	 */
	private void saveSetting(CheckedTextView view){
		UserSession usersion = CommunityHelper.getPreferences();
		setting=(ConfigSetting) new com.google.gson.Gson().fromJson(usersion.configJson, new ReadModelConfigTokenB(ReadModelSettingActivity.this).getType());
		switch (view.getId()) {
		case R.id.lineModel:
			// lineModel and friendsModel write the same field with opposite meanings: a checked
			// lineModel gives 1, a checked friendsModel gives 0.
			setting.kTimeLineModel=view.isChecked()?1:0;
			break;
		case R.id.friendsModel:
			setting.kTimeLineModel=view.isChecked()?0:1;
			break;
		case R.id.showPic:
			setting.kShowImageModel=view.isChecked()?1:0;
			break;
		// Any other view id leaves the setting unchanged, but the request is still posted.
		default:
			break;
		}
		// The callback gets both the request and the view that was toggled.
		SetConfigRequest request = new SetConfigRequest(setting);
		CommunityHelper.postWithActivityDialog(this,
				null, request.getData(),
				new SetConfigCallback2(this, request, view));
	}
	
	/**
	 * The two mode views check on kTimeLineModel 1 and 0, so any other value leaves both
	 * unchecked; these three views only respond to clicks once this has registered their
	 * listeners.
	 */
	void applySetting(ConfigSetting setting){
		lineModelView.setChecked(setting.kTimeLineModel==1);
		lineModelView.setOnClickListener(ReadModelSettingActivity.this);
		friendsModelView.setChecked(setting.kTimeLineModel==0);
		friendsModelView.setOnClickListener(ReadModelSettingActivity.this);
		showPicView.setChecked(setting.kShowImageModel==1);
		showPicView.setOnClickListener(ReadModelSettingActivity.this);
	}
	
	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		setContentView(R.layout.readmodel_setting_view);
		
		lineModelView=(CheckedTextView) this.findViewById(R.id.lineModel);
		friendsModelView=(CheckedTextView) this.findViewById(R.id.friendsModel);
		showPicView=(CheckedTextView) this.findViewById(R.id.showPic);;
		
		showPicWifiView=(CheckedTextView) this.findViewById(R.id.showPicWifi);
		showPicAlwaysView=(CheckedTextView) this.findViewById(R.id.showPicAlways);
		showPicCloseView=(CheckedTextView) this.findViewById(R.id.showPicClose);
		
		backButton = (ImageButton) this.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		
		showPicWifiView.setOnClickListener(this);
		showPicAlwaysView.setOnClickListener(this);
		showPicCloseView.setOnClickListener(this);

		UserSession usersion = CommunityHelper.getPreferences();
		// imageMode 0, 1 and 2 check the Wi-Fi, always and close views; any other value leaves all
		// three unchecked.
		showPicWifiView.setChecked(usersion.imageMode == 0);
		showPicAlwaysView.setChecked(usersion.imageMode == 1);
		showPicCloseView.setChecked(usersion.imageMode == 2);
		// Must come before applySetting, which reads fields of the parsed setting.
		setting = (ConfigSetting) new com.google.gson.Gson().fromJson(CommunityHelper.getPreferences().configJson, new ReadModelConfigToken(ReadModelSettingActivity.this).getType());
		applySetting(setting);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			Intent data = new Intent();
			// Hands the current timeline mode back to the caller as the "read_mode" extra.
			data.putExtra("read_mode", setting.kTimeLineModel);
			setResult(RESULT_OK, data);
			finish();
			finish();
			break;
		case R.id.lineModel:
			// The checked state is flipped before saveSetting, so saveSetting reads the new state.
			lineModelView.setChecked(!lineModelView.isChecked());
			saveSetting(lineModelView);
			break;
		case R.id.friendsModel:
			friendsModelView.setChecked(!friendsModelView.isChecked());
			saveSetting(friendsModelView);
			break;
		case R.id.showPic:
			showPicView.setChecked(!showPicView.isChecked());
			saveSetting(showPicView);
			break;
		case R.id.showPicWifi:
			// Tapping the already-checked option does nothing; otherwise the mode is persisted and
			// only the tapped view stays checked, like a radio group.
			if (!showPicWifiView.isChecked()) {
				CommunityHelper.getPreferences().setImageMode(0);
				showPicWifiView.setChecked(true);
				showPicAlwaysView.setChecked(false);
				showPicCloseView.setChecked(false);
			}
			break;
		case R.id.showPicAlways:
			if (!showPicAlwaysView.isChecked()) {
				CommunityHelper.getPreferences().setImageMode(1);
				showPicWifiView.setChecked(false);
				showPicAlwaysView.setChecked(true);
				showPicCloseView.setChecked(false);
			}
			break;
		case R.id.showPicClose:
			if (!showPicCloseView.isChecked()) {
				CommunityHelper.getPreferences().setImageMode(2);
				showPicWifiView.setChecked(false);
				showPicAlwaysView.setChecked(false);
				showPicCloseView.setChecked(true);
			}
			break;
		default:
			break;
		}
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the same result as the back button and consumes the event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
			data.putExtra("read_mode", setting.kTimeLineModel);
			setResult(RESULT_OK, data);
			finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
