/*
 * Lets the user write a comment on the status named by the status_id extra, together with the
 * sns_type and sns_content extras, and passes all of them to commentStatus on submit. The keyboard
 * is shown when the screen opens and hidden on any click. A CommentTextWatcher on the input drives
 * the textNumber view, and the sync check box decides the syncToSina value passed with the
 * comment.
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

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import com.obvezo.core.util.StringUtil;

public class WeiboCommentActivity extends MainActivity implements View.OnClickListener {

    private ImageButton backButton;
    private ImageButton submitButton;


    private String snsContent;
    private EditText inputText;
    TextView textNumber;
    private String statusId;
    private int snsType;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);

        setContentView(R.layout.weibo_comment_view);

        Intent intent = getIntent();
        statusId = intent.getStringExtra("status_id");
        // sns_type defaults to 0 when the extra is absent.
        snsType = intent.getIntExtra("sns_type", 0);
        snsContent = intent.getStringExtra("sns_content");

        backButton = (ImageButton) findViewById(R.id.back);
        submitButton = (ImageButton) findViewById(R.id.submit);
        inputText = (EditText) findViewById(R.id.input_text);
        textNumber = (TextView) findViewById(R.id.text_number);

        // The input takes focus before the keyboard is requested. The keyboard is then both shown
        // and toggled with SHOW_FORCED so it opens as the screen starts.
        inputText.requestFocus();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(inputText,InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);

        backButton.setOnClickListener(this);

        inputText.addTextChangedListener(new CommentTextWatcher(textNumber));

        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Runs before the switch, so the keyboard is hidden on every click, including a submit
        // that then fails validation.
        inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        int id = view.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.submit:
                String commentBody = inputText.getText().toString();

                // Empty text is rejected first, and getDisplayLength then applies the 140 limit. A
                // length of 140 passes and 141 shows the limit toast. Both rejections return
                // without posting anything.
                if(TextUtils.isEmpty(commentBody)) {
                    Toast.makeText(this, "请输入内容.", Toast.LENGTH_LONG).show();
                    return;
                }
                int length = StringUtil.getDisplayLength(commentBody);
                if(length > 140) {
                    Toast.makeText(this, "内容超过了140个字数限制", Toast.LENGTH_LONG).show();
                    return;
                }
                //动态评论按钮点击次数
                com.d.a.a.a(this, "1_6_3_CommentWebioEven");
                boolean syncToSina = ((CheckBox)findViewById(R.id.sync)).isChecked();
                // The comment body and the sync choice are also given to CommentResultCallback.
                CommunityHelper.getPreferences().commentStatus(this,
                        commentBody, snsContent, statusId, snsType,
                        syncToSina, new CommentResultCallback(this, commentBody, syncToSina));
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
