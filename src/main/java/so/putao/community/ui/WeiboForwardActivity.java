/*
 * Screen for reposting a status with optional text. onInitialized reads the status id, the SNS
 * type and any prefilled text from the intent, then shows the soft keyboard on the input and wires
 * the counter and buttons. onClick checks the text and passes it, with the sync box state, to the
 * preferences object's forward call, and ForwardResultCallback receives the same text and box
 * state.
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

import com.obvezo.core.util.StringUtil;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;

/**
 * WeiboForwardActivity, 微博转发
 *
 */
public class WeiboForwardActivity extends MainActivity implements View.OnClickListener {

	private InputMethodManager inputMethodManager;
	private EditText inputText;
	private String statusId;
	private int snsType;
	
	private String content;
	private ImageButton backButton, submitButton;

	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		setContentView(R.layout.weibo_forward_view);
		Intent intent = getIntent();
		statusId = intent.getStringExtra("status_id");
		snsType = intent.getIntExtra("sns_type", 0);
		content = intent.getStringExtra("sns_content");

		backButton = (ImageButton) findViewById(R.id.back);
		submitButton = (ImageButton) findViewById(R.id.submit);
		inputText = (EditText) findViewById(R.id.input_text);
		textCountView = (TextView) findViewById(R.id.text_number);
		inputText.requestFocus();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(inputText, InputMethodManager.SHOW_FORCED);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
		backButton.setOnClickListener(this);

		// The watcher is attached before setText, so the prefilled content is counted too.
		inputText.addTextChangedListener(new CommentTextWatcher(textCountView));
		inputText.setText(content);

		submitButton.setOnClickListener(this);
	}

	TextView textCountView;
	
	@Override
	public void onClick(View view) {
		// Every click hides the keyboard first.
		inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
		switch (view.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.submit:
				String content = inputText.getText().toString();
				// Only ordinary spaces are stripped, so text made only of tabs or line breaks
				// passes this check.
				if (TextUtils.isEmpty(content.replace(" ", ""))) {
					Toast.makeText(this, "请输入内容.", Toast.LENGTH_LONG).show();
				} else {
					// Length is measured with StringUtil.getDisplayLength, not the character
					// count; anything above 140 is refused with a toast.
					if(StringUtil.getDisplayLength(content) > 140) {
						Toast.makeText(this, "内容超过了140个字数限制",Toast.LENGTH_LONG).show();
					} else {
						com.d.a.a.a(this, "1_6_2_ForwardingWebioEven");
						// The sync box state goes both into the forward request and to the
						// callback.
						boolean check = ((CheckBox) findViewById(R.id.sync)).isChecked();
						if(check) {
							com.d.a.a.a(this, "1_6_3_CommentWebioEven");
						}
						CommunityHelper.getPreferences().forward(this, inputText.getText()
								.toString(), statusId, snsType, check, new ForwardResultCallback(this, content, check));
					}
				}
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
