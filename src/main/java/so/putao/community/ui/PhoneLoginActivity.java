/*
 * Phone-number login screen. The back button, the clear button for the number field, the login
 * button and the forgot-password link all go through onClick. login checks, in this order, network
 * access, an empty number, the number's format, an empty password and a password shorter than six
 * characters, and shows a toast for the first check that fails. Only when every check passes does
 * it post MobileLoginRequestData and pass the outcome to MobileLoginCallback. gotoHome opens
 * HomeActivity and closes this screen.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obvezo.core.util.DeviceInfo;
import com.obvezo.core.util.PhoneUtil;
import com.stats.agent.StatsAgent;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.http.bean.MobileLoginRequestData;

public class PhoneLoginActivity extends Activity implements View.OnClickListener {


    ImageButton clearButton;
    ImageButton backButton;
    Button loginButton;
    EditText phoneInput;
    EditText passwordInput;
    TextView forgetPwdView;

    private void initViews() {

        clearButton = (ImageButton) this.findViewById(R.id.clearText);

        backButton = (ImageButton) this.findViewById(R.id.back);
        loginButton = (Button) this.findViewById(R.id.phone_login_btn);
        phoneInput = (EditText) this.findViewById(R.id.phone_number);
        passwordInput = (EditText) this.findViewById(R.id.password);
        forgetPwdView = (TextView) this.findViewById(R.id.forget_pwd);

        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
    }

    private void goBack() {
        finish();
    }

    private void login() {
        // The login flag is cleared before any check, so even a rejected attempt leaves it false.
        CommunityHelper.getPreferences().setLoginFlag(false);
        if (!DeviceInfo.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
        } else {
            String mobileNumber = phoneInput.getText().toString();
            String pwd = passwordInput.getText().toString();
            if (TextUtils.isEmpty(mobileNumber)) {
                Toast.makeText(this, R.string.please_input_mobile, Toast.LENGTH_LONG).show();
            } else if (!PhoneUtil.isMobile(mobileNumber)) {
                Toast.makeText(this, R.string.mobile_format_error, Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(pwd)) {
                Toast.makeText(this, R.string.no_password, Toast.LENGTH_LONG).show();
            } else if (pwd.length() < 6) {
                Toast.makeText(this, R.string.password_dis, Toast.LENGTH_LONG).show();
            } else {
                StatsAgent.onEvent(this, "5_1_3_PhoneNumberLoginEven");
                final MobileLoginRequestData loginRequestData = new MobileLoginRequestData(mobileNumber, pwd);
                // The callback receives the entered number along with the request.
                CommunityHelper.postWithActivityDialog(this, null, loginRequestData.getData(),
                        new MobileLoginCallback(this, loginRequestData, mobileNumber));
            }
        }
    }

    /**
     * Also clears the login flag. With a network connection it opens MainActivity and closes this
     * screen; without one it only shows the no-network toast.
     */
    private void gotoMain() {
        CommunityHelper.getPreferences().setLoginFlag(false);
        if (!DeviceInfo.isNetworkAvailable(this)) {
            Toast.makeText(this, this.getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
        } else {
            Intent pindex = new Intent(this, MainActivity.class);
            startActivity(pindex);
            finish();
        }
    }

    /**
     * Does nothing if the activity is already finishing, so a repeated call cannot start
     * HomeActivity a second time.
     */
    final void gotoHome() {
        if (!isFinishing()) {
            Intent homeIntent = new Intent(this, HomeActivity.class);
            startActivity(homeIntent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                goBack();
                break;

            case R.id.clearText:
                // Clears only the phone number; the password field keeps its text.
                phoneInput.setText("");
                break;

            case R.id.phone_login_btn:
                login();
                break;

            // The forgot-password link is handled by gotoMain.
            case R.id.forget_pwd:
                gotoMain();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this line
        // must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_landing);
        initViews();
    }

}
