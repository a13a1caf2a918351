/*
 * Screen for entering a verification code for the phone given in the extras; the value of the
 * verify extra is kept in serviceNumber. Taps on submit, resend and back go to listener objects
 * built with this activity. A countdown task is first posted after a delay equal to the platform's
 * long animation time. resendCode shows a loading dialog and runs VerificationPollTask in the
 * background with a handler that holds that dialog, and goHome opens HomeActivity and closes this
 * screen.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.widget.LoadingDialog;

public class ValidationActivity extends MainActivity {

    /*页面基本数据*/
    String phone;
    String serviceNumber;
    int countdownSeconds = 60;
    static String smsSendAction = "SMS_SEND_ACTIOIN";
    static String smsDeliveredAction = "SMS_DELIVERED_ACTION";

    /*短信广播接收器*/
    SmsSendResultReceiver smsReceiver;

    /*验证码倒计时循环机制*/
    private Handler handler = new Handler();

    /*页面控件*/
    private ImageButton backButton;
    private TextView phoneTip;
    EditText verificationCode;
    private Button submitButton;
    Button anotherVerifyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.validation);

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        serviceNumber = intent.getStringExtra("verify");

        // The delay comes from config_longAnimTime, the platform's long animation duration.
        int mShortAnimationDuration = getResources().getInteger(android.R.integer.config_longAnimTime);

        phoneTip = (TextView) findViewById(R.id.phone_tip);
        verificationCode = (EditText) findViewById(R.id.verification_code);
        submitButton =(Button) findViewById(R.id.submit);
        anotherVerifyButton = (Button) findViewById(R.id.another_verify);
        backButton = (ImageButton) findViewById(R.id.back);

        phoneTip.setText(getString(R.string.msg_tip_phone, phone));

        // View.findViewById returns the view itself when the id matches, so this sets the listener
        // on submitButton.
        submitButton.findViewById(R.id.submit).setOnClickListener(new VerifyClickListener3(this));

        // Disabled at start, so resend cannot be tapped when the screen first opens.
        anotherVerifyButton.setEnabled(false);
        anotherVerifyButton.setOnClickListener(new SendSmsClickListener2(this));

        backButton.setOnClickListener(new GoToLoginClickListener(this));

        handler.postDelayed(new VerifyCountdownTask(this), mShortAnimationDuration);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so smsReceiver should be set only once it has been registered.
        if(smsReceiver != null)
            unregisterReceiver(smsReceiver);
    }

    /**
     * 重新发送验证码<br>
     */
    final void resendCode() {
        // The same dialog goes to DismissDialogHandler, and that handler is what the background
        // task receives.
        LoadingDialog dialog = LoadingDialog.show(this, null);
        DismissDialogHandler dismissHandler = new DismissDialogHandler(this, dialog);
        CommunityHelper.runInBackground(new VerificationPollTask(this, dismissHandler));
    }


    /**
     * 返回首页
     */
    final void goHome() {
        // Skipped when the activity is already finishing, so repeated calls do not open
        // HomeActivity twice.
        if (!this.isFinishing()){
            startActivity(new Intent(this, HomeActivity.class));
            finish();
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
