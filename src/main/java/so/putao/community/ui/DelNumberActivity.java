/*
 * Confirms deletion of the phone number passed in the "delNumber" extra. The number is shown
 * between a cancel button and a submit button, and each button is bound to its own listener that
 * holds this activity.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import so.putao.community.MainActivity;
import so.putao.community.R;

/**
 * 删除号码
 */
public class DelNumberActivity extends MainActivity {
    private ImageButton backButton;
    String delNumber;
    private TextView delNumberText;
    private Button submitButton;

    /**
     * Only finishes the activity. The listeners call it after the user cancels or confirms.
     */
    final void showNewSnsDialog() {
        DelNumberActivity.this.finish();
    }


    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.del_number_layout);
        // A missing extra leaves the number text empty.
        delNumber = getIntent().getStringExtra("delNumber");
        backButton = (ImageButton) findViewById(R.id.del_number_button);
        delNumberText = (TextView) findViewById(R.id.del_number);
        submitButton = (Button) findViewById(R.id.del_submit);

        backButton.setOnClickListener(new DelNumberCancelClickListener(DelNumberActivity.this));
        delNumberText.setText(delNumber);
        submitButton.setOnClickListener(new DelNumberConfirmClickListener(DelNumberActivity.this));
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
