/*
 * Login form whose phone number and password are prefilled from the intent extras phoneNumber and
 * password when those are non-empty. The back button goes to LoginLandingClickListener and the
 * login button to LoginSendCodeClickListener, each built with this activity.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.analytics.sdk.AnalyticsAgent;

import so.putao.community.MainActivity;
import so.putao.community.R;

/**
 * The superclass is so.putao.community.MainActivity from the imports, not the MainActivity class
 * in this package.
 */
public class LoginActivity extends MainActivity {
	private Button loginButton;
	EditText phoneEdit;
	EditText passwordEdit;
	ImageButton backButton;
	String serviceNumber;
	boolean passwordVisible = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login);
		this.phoneEdit = (EditText) this.findViewById(R.id.phone_number);
		this.passwordEdit = (EditText) this.findViewById(R.id.password);
		this.loginButton = (Button) this.findViewById(R.id.sub_login);
		this.backButton = (ImageButton) this.findViewById(R.id.back);

		Intent intent = this.getIntent();
		String phoneNumber = intent.getStringExtra("phoneNumber");
		String password = intent.getStringExtra("password");

		// TextUtils.isEmpty is true for null as well as "", so absent extras leave the fields as
		// the layout sets them.
		if (!TextUtils.isEmpty(phoneNumber)) {
			this.phoneEdit.setText(phoneNumber);
		}

		if (!TextUtils.isEmpty(password)) {
			this.passwordEdit.setText(password);
		}

		this.backButton.setEnabled(true);
		this.backButton.setOnClickListener(new LoginLandingClickListener(this));
		this.phoneEdit.requestFocus();
		this.loginButton.setOnClickListener(new LoginSendCodeClickListener(this));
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
