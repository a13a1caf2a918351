/*
 * Screen for resharing a Renren feed item with the user's own text. onInitialized chooses a title
 * from feed_type, shows the "also comment" checkbox only for type 10, pre-fills the input, forces
 * the soft keyboard open and attaches a character counter. On submit, non-empty text is passed to
 * a ShareTask given to CommunityHelper.runInBackground while the loading dialog is shown. typeMap,
 * userId and the checkbox are package-visible, so code holding this activity can read them.
 */
package so.putao.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.businessbean.Status;
import so.putao.community.ui.view.StatusTabView;
import so.putao.community.widget.LoadingDialog;

/**
 * 分享新鲜事
 */
public class RenrenShareActivity extends MainActivity implements View.OnClickListener {

	private ImageButton backButton;
	private ImageButton submitButton;
	private EditText inputView;
	TextView textNumberView;
	CheckBox syncCheckBox;
	String content = "";
	private InputMethodManager inputMethodManager;
	Status feed;
	LoadingDialog loadingDialog;
	Map<String, String> typeMap;
	String userId;
	private String pictureId;
	private String ownerId;
	private TextView titleView;
	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		setContentView(R.layout.renren_share_view);
		syncCheckBox = (CheckBox) findViewById(R.id.sync);
		loadingDialog = new LoadingDialog(this);
		// Maps feed_type strings to other codes, e.g. "30" to "2" and "21" to "20"; types not
		// listed, including 10, have no entry.
		typeMap = new HashMap<String, String>();
		typeMap.put("20", "1");
		typeMap.put("21", "20");
		typeMap.put("30", "2");
		typeMap.put("32", "20");
		typeMap.put("50", "20");
		typeMap.put("51", "20");
		Intent intent = getIntent();
		feed = (Status) intent.getSerializableExtra("feed");
		// feed must be non-null. The checkbox stays visible only for type 10, but its label is
		// still set below for every type.
		if (feed.feed_type != 10) { 
			syncCheckBox.setVisibility(View.GONE); 
		}
		titleView = (TextView) findViewById(R.id.title);
		// Types 20 and 21 share one title, as do 30 and 32; unlisted types fall to the default.
		switch (feed.feed_type) {
		case 10:
			titleView.setText("分享状态");
			break;
		case 20:
			titleView.setText("分享日志");
			break;
			case 21:
				titleView.setText("分享日志");
			break;
			case 30:
				titleView.setText("分享照片");
			break;
			case 32:
				titleView.setText("分享照片");
			break;
			case 50:
				titleView.setText("分享视频");
			break;
			case 51:
				titleView.setText("分享链接");
			break;
		default:
			titleView.setText("分享新鲜事");
			break;
		}
		//评论某人
		syncCheckBox.setText("同时评论给" + feed.name);
		userId = intent.getStringExtra("uid");
		pictureId = intent.getStringExtra(StatusTabView.EXTRA_CONTENT_ID);
		ownerId = intent.getStringExtra(StatusTabView.EXTRA_OWNER_ID);
		backButton = (ImageButton) findViewById(R.id.back);
		submitButton = (ImageButton) findViewById(R.id.submit);
		inputView = (EditText) findViewById(R.id.input_text);
		textNumberView = (TextView) findViewById(R.id.text_number);
		inputView.requestFocus();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The input has just taken focus; both calls use SHOW_FORCED so the keyboard opens on
		// entry.
		inputMethodManager.showSoftInput(inputView,
				InputMethodManager.SHOW_FORCED);
		inputMethodManager.toggleSoftInput(
				InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
		backButton.setOnClickListener(this);
		inputView.addTextChangedListener(new CommentTextWatcher(textNumberView));
		// Pre-fill example: name "A" with prefix "hi" gives "转自A:hi" for type 10; any other type
		// gives "//A".
		if (feed.feed_type == 10) {
			content = "转自" + feed.name + ":" + feed.prefix;
			inputView.setText(content);
		} else {
			content = "//" + feed.name;
			inputView.setText(content);
		}
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any button is handled, including when the empty-input
		// toast is shown.
		inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			final String contents = inputView.getText().toString();
			// Only an empty string is rejected; text made of spaces passes.
			if(TextUtils.isEmpty(contents)) {
				Toast.makeText(this, "请输入内容." , Toast.LENGTH_LONG).show();
				return;
			}
			com.d.a.a.a(this, "1_6_5_ShareNewFeedsEven");
			try {
				loadingDialog.show();
			} catch (Exception e) { 
			}
			// The submitted text is captured once as a final string and passed to the task.
			CommunityHelper.runInBackground(new ShareTask(RenrenShareActivity.this, contents));
			break;
		default:
			break;
		}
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
