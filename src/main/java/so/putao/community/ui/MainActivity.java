/*
 * Routes by login state and then runs a two-panel phone verification screen built from ViewStubs.
 * onCreate sets activityReady, and also sessionReady when the contact store already has contacts.
 * routeByLoginState acts only when both are true, sending a logged-in user to HomeActivity and
 * otherwise showing the phone-number panel. showPhoneInput and showCodeInput each inflate their
 * panel on first use, hide it, and post a task 1 ms later that receives its views. requestSmsCode
 * shows a LoadingDialog and runs MainVerifyRunnable in the background with a DismissHandler
 * holding the dialog.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.analytics.sdk.AnalyticsAgent;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.widget.LoadingDialog;

public class MainActivity extends Activity {
	private static final String logTag = MainActivity.class.getSimpleName();
	int countdownSeconds;
	private boolean activityReady;
	boolean sessionReady;
	Handler handler;
	String mobile;
	String serviceNumber;
	static String smsSendAction = "SMS_SEND_ACTIOIN";
	static String smsDeliveredAction = "SMS_DELIVERED_ACTION";
	/**
	 * While true, showCodeInput does not request focus for the code field.
	 */
	boolean suppressFocus;
	SmsSentReceiver smsReceiver;
	View phoneInputView;
	View verificationView;

	public MainActivity() {
		this.countdownSeconds = 60;
		this.handler = new Handler();
		this.suppressFocus = true;
	}

	/**
	 * Has to be called again once the later of activityReady and sessionReady is set; onCreate
	 * calls it right after setting activityReady.
	 */
	final void routeByLoginState() {
		if (this.activityReady && this.sessionReady) {
			if (CommunityHelper.getPreferences().isLoggedIn()) {
				this.goHome();
			} else {
				this.showPhoneInput();
			}
		}
	}

	final void goHome() {
		if (!this.isFinishing()) {
			CommunityHelper.getPreferences().checkFirstLaunch(this);
			this.startActivity(new Intent(this, HomeActivity.class));
			this.finish();
		}
	}

	final void showPhoneInput() {
		this.findViewById(R.id.logo).setVisibility(View.GONE);
		// A ViewStub can be inflated only once, so the inflated view is kept and later calls show
		// it again.
		if (this.phoneInputView == null) {
			this.phoneInputView = ((ViewStub) this
					.findViewById(R.id.get_verification_code)).inflate();
		} else {
			this.phoneInputView.setVisibility(View.VISIBLE);
		}
		View inputView = this.phoneInputView;
		EditText phoneNumberEditText = (EditText) inputView
				.findViewById(R.id.phone_num);
		inputView.findViewById(R.id.back).setOnClickListener(
				new MainLandingClickListener(this));
		// The panel is hidden and the field made unfocusable right after setup; ShowInputTask,
		// posted 1 ms later, receives the field.
		inputView.setVisibility(View.GONE);
		phoneNumberEditText.setFocusable(false);
		inputView.findViewById(R.id.submit).setOnClickListener(
				new MainSendCodeClickListener(this,
						phoneNumberEditText));
		this.handler.postDelayed(new ShowInputTask(this,
				phoneNumberEditText), 1);
	}

	final void showCodeInput() {
		this.findViewById(R.id.get_verification_code).setVisibility(
				View.GONE);
		if (this.verificationView == null) {
			this.verificationView = ((ViewStub) this
					.findViewById(R.id.submit_verification_code)).inflate();
		} else {
			this.verificationView.setVisibility(View.VISIBLE);
		}
		View verificationView = this.verificationView;
		ImageButton backButton = (ImageButton) verificationView
				.findViewById(R.id.back);
		EditText editText = (EditText) verificationView
				.findViewById(R.id.verification_code);
		editText.setFocusable(false);
		verificationView.setVisibility(View.GONE);
		backButton.setOnClickListener(new PanelHideClickListener(
				this));
		if (!this.suppressFocus) {
			editText.requestFocus();
		}

		verificationView.findViewById(R.id.submit).setOnClickListener(
				new VerifyClickListener2(this, editText));
		Button anotherVerifyButton = (Button) verificationView
				.findViewById(R.id.another_verify);
		// The resend button starts disabled; StartCountdownTask receives it together with the code
		// field.
		anotherVerifyButton.setEnabled(false);
		anotherVerifyButton
				.setOnClickListener(new SendSmsClickListener(
						this));
		this.handler.postDelayed(new StartCountdownTask(this,
				editText, anotherVerifyButton), 1);
	}

	final void requestSmsCode() {
		LoadingDialog dialog = LoadingDialog.show(this,
				null);
		DismissHandler handler = new DismissHandler(this,
				dialog);
		CommunityHelper.runInBackground(new MainVerifyRunnable(this,
				handler));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);
		if (CommunityHelper.getContactStore().getContacts() == null) {
			CommunityHelper.getContactStore().setContactsCallback(
					new MainContactsCallback(this));
		} else {
			this.sessionReady = true;
		}

		this.activityReady = true;
		this.routeByLoginState();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered, hence the null check.
		if (this.smsReceiver != null) {
			this.unregisterReceiver(this.smsReceiver);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onResume(this);
	}
}
