/*
 * Feedback form: onInitialized sets the input's hint and top gravity, attaches a character
 * counter, and gives the back and submit buttons listeners built with this activity.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import so.putao.community.MainActivity;
import so.putao.community.R;

public class ReplyOpinionActivity extends MainActivity{
	
	TextView textNumberView;
	
	EditText inputView;
	private ImageButton backButton;
	private ImageButton submitButton;

	/**
	 * Here it only finishes the activity.
	 */
	public void showNewSnsDialog() {
		finish();
	}
	
	@Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.reply_opinion_view);
        backButton = (ImageButton) findViewById(R.id.back);
		submitButton = (ImageButton) findViewById(R.id.submit);
		inputView = (EditText)findViewById(R.id.input_text);
		textNumberView = (TextView) findViewById(R.id.text_number);
		inputView.setHint("请输入您的宝贵意见...");
		inputView.setEms(10);
		inputView.setGravity(Gravity.TOP);
        // The back button gets SubmitClickListener, not a plain finish call.
        backButton.setOnClickListener(new SubmitClickListener(ReplyOpinionActivity.this));
        inputView.addTextChangedListener(new CommentTextWatcher(textNumberView));
        submitButton.setOnClickListener(new SubmitOpinionClickListener(ReplyOpinionActivity.this));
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
