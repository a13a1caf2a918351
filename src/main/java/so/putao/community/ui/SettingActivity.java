/*
 * Hosts the "more settings" screen. onInitialized inflates the layout, looks up its toggles and
 * text rows, and wires the on-screen back button, while a hardware back press reports action code
 * 1002 to the caller. The toggles and text rows are only stored in fields here.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import so.putao.community.MainActivity;
import so.putao.community.R;

/**
 * 更多设置页面
 */
public class SettingActivity extends MainActivity {
	private CheckedTextView syncAvatarBox;
	private CheckedTextView pushMsgBox;
	private CheckedTextView addNoteBox;
	private CheckedTextView pushNotifyBox;
	private TextView checkUpdateText;
	private TextView replyOpinionText;
	private TextView aboutText;
	private View exitButton;

	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		setContentView(R.layout.more_view);
		syncAvatarBox = (CheckedTextView) findViewById(R.id.sync_avatar);
		pushMsgBox = (CheckedTextView) findViewById(R.id.push_msg);
		addNoteBox = (CheckedTextView) findViewById(R.id.add_note);
		pushNotifyBox = (CheckedTextView) findViewById(R.id.push_notify);
		checkUpdateText = (TextView) findViewById(R.id.check_update_text);
		replyOpinionText = (TextView) findViewById(R.id.reply_opinion_text);
		aboutText = (TextView) findViewById(R.id.putao_about_text);
		exitButton = findViewById(R.id.exit);
		// The on-screen back button goes through ReturnActionClickListener rather than through
		// onKeyDown.
		findViewById(R.id.back).setOnClickListener(new ReturnActionClickListener(this));
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDeal = false;
		// Checks the event's own key code. Every back event, repeats included, sets RESULT_OK with
		// action_code 1002, finishes the page and is consumed, so the superclass never sees it.
		// Other keys fall through to super.onKeyDown.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			data.putExtra("action_code", 1002);
			setResult(Activity.RESULT_OK, data);
			finish();
			isDeal = true;
		}
		return isDeal ? isDeal : super.onKeyDown(keyCode, event);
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
