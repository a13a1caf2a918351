/*
 * Collects a comment on a feed item. The status, ids and a commentable flag come from the
 * launching intent. The title is chosen from the status's feed_type, and the keyboard is forced
 * open on the input. A non-empty submission shows a loading dialog and hands the text to
 * RenrenCommentTask in the background.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.businessbean.Status;
import so.putao.community.ui.view.StatusTabView;
import so.putao.community.widget.LoadingDialog;

/**
 * 评论新窗口
 * 
 */
public class RenrenCommentActivity extends MainActivity implements View.OnClickListener {

	/** 回退按钮 */
	private ImageButton backButton;

	/** 评论输入框 */
	private EditText inputText;
	/*** 提交按钮 **/
	private ImageButton submitButton;
 

	private TextView titleView;

	/**
	 * Holds the EXTRA_CONTENT_ID extra; sourceTitle holds the EXTRA_OWNER_ID extra.
	 */
	private String sourceId;
	private String sourceTitle;
	private InputMethodManager inputMethodManager;
	/**人人状态bean*/
	Status feedStatus;
	/**状态所属用户id*/
	String userId;
	/*** 数量提示控件 **/
	TextView numberText;
	

	LoadingDialog loadingDialog;
 
	/**
	 * Read from the "commentablum" extra; false when it is absent.
	 */
	boolean commentable=false;
	
	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		setContentView(R.layout.renren_comment_view);
		loadingDialog = new LoadingDialog(this);
		Intent intent = getIntent();
		// /获取状态信息
		feedStatus = (Status) intent.getSerializableExtra("feed");
		sourceId = intent.getStringExtra(StatusTabView.EXTRA_CONTENT_ID);
		sourceTitle = intent.getStringExtra(StatusTabView.EXTRA_OWNER_ID);
		userId=intent.getStringExtra("uid");
		commentable=intent.getBooleanExtra("commentablum",false);
		titleView = (TextView) findViewById(R.id.title);
		// Types 10, 20/21, 30/32, 50 and 51 get their own titles; any other type gets the generic
		// 评论新鲜事 title.
		switch (feedStatus.feed_type) {
		case 10:
			titleView.setText("评论状态");
			break;
		case 20:
		case 21:
			titleView.setText("评论日志");
			break;
		case 30:
		case 32:
			titleView.setText("评论照片");
			break;
		case 50:
			titleView.setText("评论视频");
			break;
		case 51:
			titleView.setText("评论链接");
			break;
		default:
			titleView.setText("评论新鲜事");
			break;
		}
		// 回退按钮
		backButton = (ImageButton) this.findViewById(R.id.back);
		// 提交评论按钮
		submitButton = (ImageButton) this.findViewById(R.id.submit);
		// 评论输入框
		inputText = (EditText) this.findViewById(R.id.input_text);
		
		numberText=(TextView) this.findViewById(R.id.text_number);
		
		 
		// 输入框获取焦点
		inputText.requestFocus();
		// 强制显示虚拟键盘
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The input is focused first, then the keyboard is both shown and toggled with
		// SHOW_FORCED.
		inputMethodManager.showSoftInput(inputText, InputMethodManager.SHOW_FORCED);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

		backButton.setOnClickListener(this);

		inputText.addTextChangedListener(new CommentTextWatcher(numberText));
		
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The keyboard is hidden on every click, before dispatch, including a rejected empty
		// submit.
		inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);

		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			String replyContent = inputText.getText().toString();

			// TextUtils.isEmpty rejects only null or zero-length text, so whitespace-only input is
			// submitted.
			if (TextUtils.isEmpty(replyContent)) {
				Toast.makeText(this, "请输入内容.", Toast.LENGTH_LONG).show();
				return;
			}

			com.d.a.a.a(this, "1_6_6_CommentsNewFeedsEven");
			// 显示加载圈
			try {
				// Any exception from showing the dialog is swallowed, so the submit still runs.
				loadingDialog.show();
			} catch (Exception e) {
			}

			// The task receives this activity and the entered text.
			CommunityHelper.runInBackground(new RenrenCommentTask(this, replyContent));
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
