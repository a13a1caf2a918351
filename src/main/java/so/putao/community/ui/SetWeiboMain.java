/*
 * Shows the settings page for one linked social account, chosen by the "sns_type" extra, and
 * returns RESULT_OK to the caller when the user presses back. onInitialized reads the extra and
 * builds the item group through initSnsView.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import so.putao.community.MainActivity;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.widget.GroupView;
import so.putao.community.widget.LoadingDialog;

/**
 * 社交网站信息页面
 */
public class SetWeiboMain extends MainActivity {
	LoadingDialog loadingDialog;
	/**
	 * Only types 1 and 2 get a label and items. Any other value, including the -1 used when the
	 * extra is missing, leaves just the back listener. The group is cleared first so repeated
	 * calls do not stack items.
	 */
	final void initSnsView(int sns_type){
		findViewById(R.id.back).setOnClickListener(new SaveAndExitClickListener(this));
		// 1: sina, 2: tencent
		if(sns_type == 2 || sns_type == 1){
			((TextView)findViewById(R.id.set_sns)).setText(getString(sns_type == 2?R.string.id_weibo_tencent:R.string.id_weibo_sina));
			GroupView view = (GroupView) findViewById(R.id.set_group);
			view.removeAllViews();
			// The set-as-default item is skipped when this type already is the preferred default,
			// while the unbind item is always added.
			if(CommunityHelper.getPreferences().defaultSnsType !=sns_type)
				view.addSetMainItem(new BindSnsClickListener(this, sns_type));
			view.addUnbindItem(new UnbindSnsClickListener(this, sns_type));
		}
	}
	

	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		setContentView(R.layout.set_weibo_main);

		loadingDialog = new LoadingDialog(this);
		//初始化社交网站信息
		int sns_type = getIntent().getIntExtra("sns_type", -1);
		initSnsView(sns_type);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, not key repeats, sets the result, and the event still goes to
		// the superclass so normal back handling proceeds.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent data = new Intent();
			setResult(Activity.RESULT_OK,data);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.a.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.a.b(this);
	}

}
