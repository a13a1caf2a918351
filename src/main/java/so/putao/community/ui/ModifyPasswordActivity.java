/*
 * Password-change screen: back goes to CloseClickListener2, the show box to
 * PasswordVisibilityListener and submit to ChangePasswordClickListener, each built with this
 * activity. The superclass is so.putao.community.MainActivity from the imports.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.analytics.sdk.AnalyticsAgent;

import so.putao.community.MainActivity;
import so.putao.community.R;

public class ModifyPasswordActivity extends MainActivity {
	private ImageButton backButton;
	private CheckBox showPasswordBox;
	private Button submitButton;
	
	
	EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.modify_password);
		this.backButton = (ImageButton)this.findViewById(R.id.back);
	    this.passwordEdit = (EditText)this.findViewById(R.id.password);
	    this.showPasswordBox = (CheckBox)this.findViewById(R.id.show);
	    this.submitButton = (Button)this.findViewById(R.id.submit);
	    this.backButton.setOnClickListener(new CloseClickListener2(this));
		this.showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		// The listener is registered first, so this call reaches it whenever the box was not
		// already checked, and the initial state goes through the same listener as a user tap.
		this.showPasswordBox.setChecked(true);
		this.submitButton.setOnClickListener(new ChangePasswordClickListener(this));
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
