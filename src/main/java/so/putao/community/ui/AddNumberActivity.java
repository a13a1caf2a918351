/*
 * Phone-number entry screen with two panels in one layout: the number panel shows first and the
 * check panel starts hidden. Cancel and send-code clicks go to CancelClickListener and
 * SendCodeClickListener; showNewSnsDialog binds the check panel's views, shows numberText and
 * wires the back and verify buttons. closeActivity finishes the screen.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import so.putao.community.MainActivity;
import so.putao.community.R;

public class AddNumberActivity extends MainActivity {
    EditText addNumberEdit;
    ImageButton addNumberButton;
    Button confirmAddNumberButton;
    ImageButton checkAddNumberButton;
    EditText addCodeEdit;
    Button submitButton;
    Button errorButton;
    View addNumberLayout;
    View checkAddNumberLayout;
    TextView checkNumberView;
    /**
     * Starts empty, so the check panel shows an empty number until this is set before
     * showNewSnsDialog runs.
     */
    String numberText = "";
    String pendingNumber;

    /**
     * Binds the check-panel views on each call, so it must run after setContentView; it does not
     * change either panel's visibility.
     */
    final void showNewSnsDialog() {
        checkAddNumberButton = (ImageButton) findViewById(R.id.check_add_number_button);
        checkNumberView = (TextView) findViewById(R.id.check_number);
        addCodeEdit = (EditText) findViewById(R.id.val_add_code);
        submitButton = (Button) findViewById(R.id.add_check_submit);
        errorButton = (Button) findViewById(R.id.add_check_err);
        checkAddNumberButton.setOnClickListener(new BackClickListener(this));
        checkNumberView.setText(numberText);
        addCodeEdit.requestFocus();
        submitButton.setOnClickListener(new VerifyClickListener(this));

    }

    final void closeActivity() {
        finish();

    }

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.add_phone);
        addNumberLayout = findViewById(R.id.add_number);
        checkAddNumberLayout = findViewById(R.id.check_add_number);
        // Hidden until the number step is done.
        checkAddNumberLayout.setVisibility(View.GONE);
        addNumberButton = (ImageButton) findViewById(R.id.add_number_button);
        addNumberEdit = (EditText) findViewById(R.id.add_number_etxt);
        confirmAddNumberButton = (Button) findViewById(R.id.confirm_add_number);
        addNumberButton.setOnClickListener(new CancelClickListener(this));
        addNumberEdit.requestFocus();
        confirmAddNumberButton.setOnClickListener(new SendCodeClickListener(this));

    }

    /**
     * Only the first press, with no key repeat, calls closeActivity; the event always reaches
     * super as well, so default back handling also runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            closeActivity();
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
