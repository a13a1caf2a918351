/*
 * Shows nine sync options as check boxes, each bound to an int flag of a ConfigSetting that Gson
 * parses from the stored configJson; a flag of 1 means on. A tap flips its box, and saveConfig
 * then parses configJson again, sets the one matching flag to 1 or 0 and posts a SetConfigRequest
 * holding the whole object through postWithActivityDialog. The request and the tapped box are
 * given to the SyncSettingCallback that is passed along with the post.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.SetConfigRequest;

public class SyncSettingActivity extends MainActivity implements View.OnClickListener {

    public CheckedTextView coverInfoCheck;
    public CheckedTextView tagCheck;
    public CheckedTextView introduceCheck;
    public CheckedTextView addressCheck;
    public CheckedTextView companyCheck;
    public CheckedTextView schoolCheck;
    public CheckedTextView birthdayCheck;
    public CheckedTextView emailCheck;
    public CheckedTextView remarkCheck;

    private ImageButton backButton;

    /**
     * Parsed at start to set the initial box states. saveConfig replaces it with a fresh parse on
     * every tap.
     */
    ConfigSetting config;

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);

        setContentView(R.layout.sync_setting_view);
        coverInfoCheck = (CheckedTextView) findViewById(R.id.kSyncCoverInfo);
        tagCheck = (CheckedTextView)findViewById(R.id.kSyncTag);
        introduceCheck = (CheckedTextView)findViewById(R.id.kSyncIntroduce);
        addressCheck = (CheckedTextView)findViewById(R.id.kSyncAddress);
        companyCheck = (CheckedTextView)findViewById(R.id.kSyncCompany);
        schoolCheck = (CheckedTextView)findViewById(R.id.kSyncSchool);
        birthdayCheck = (CheckedTextView)findViewById(R.id.kSyncBirthday);
        emailCheck = (CheckedTextView)findViewById(R.id.kSyncEmail);
        remarkCheck = (CheckedTextView)findViewById(R.id.kSyncRemark);
        backButton = (ImageButton)findViewById(R.id.back);

        backButton.setOnClickListener(this);

        // configJson must hold a JSON object here. Gson returns null for a null or empty string,
        // and the setChecked calls below read fields of config.
        config = (ConfigSetting) new com.google.gson.Gson().fromJson(CommunityHelper.getPreferences().configJson, new SyncSettingLoadTypeToken(this).getType());

        // Only the value 1 shows as checked. A stored 0, or any other value such as 2, shows the
        // box unchecked.
        coverInfoCheck.setChecked(config.kSyncCoverInfo == 1);
        coverInfoCheck.setOnClickListener(this);

        tagCheck.setChecked(config.kSyncTag == 1);
        tagCheck.setOnClickListener(this);

        introduceCheck.setChecked(config.kSyncIntroduce == 1);
        introduceCheck.setOnClickListener(this);

        addressCheck.setChecked(config.kSyncAddress == 1);
        addressCheck.setOnClickListener(this);

        companyCheck.setChecked(config.kSyncCompany == 1);
        companyCheck.setOnClickListener(this);

        schoolCheck.setChecked(config.kSyncSchool == 1);
        schoolCheck.setOnClickListener(this);

        birthdayCheck.setChecked(config.kSyncBirthday == 1);
        birthdayCheck.setOnClickListener(this);

        emailCheck.setChecked(config.kSyncEmail == 1);
        emailCheck.setOnClickListener(this);

        remarkCheck.setChecked(config.kSyncRemark == 1);
        remarkCheck.setOnClickListener(this);
    }

    /**
     * Each box is flipped before saveConfig runs, and saveConfig reads isChecked, so the new state
     * is what gets saved. For example, a checked box becomes unchecked and saves 0.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.kSyncTag:
                tagCheck.setChecked(!tagCheck.isChecked());
                saveConfig(tagCheck);
                break;
            case R.id.kSyncIntroduce:
                introduceCheck.setChecked(!introduceCheck.isChecked());
                saveConfig(introduceCheck);
                break;
            case R.id.kSyncAddress:
                addressCheck.setChecked(!addressCheck.isChecked());
                saveConfig(addressCheck);
                break;
            case R.id.kSyncCompany:
                companyCheck.setChecked(!companyCheck.isChecked());
                saveConfig(companyCheck);
                break;
            case R.id.kSyncSchool:
                schoolCheck.setChecked(!schoolCheck.isChecked());
                saveConfig(schoolCheck);
                break;
            case R.id.kSyncBirthday:
                birthdayCheck.setChecked(!birthdayCheck.isChecked());
                saveConfig(birthdayCheck);
                break;
            case R.id.kSyncEmail:
                emailCheck.setChecked(!emailCheck.isChecked());
                saveConfig(emailCheck);
                break;
            case R.id.kSyncRemark:
                remarkCheck.setChecked(!remarkCheck.isChecked());
                saveConfig(remarkCheck);
                break;
            case R.id.kSyncCoverInfo:
                coverInfoCheck.setChecked(!coverInfoCheck.isChecked());
                // After the flip, an unchecked box means cover info was just turned off. The extra
                // call runs only in that case.
                if(!coverInfoCheck.isChecked()) {
                    //关闭覆盖资料同步时统计
                    com.d.a.a.a(this, "4_4_2_CloseSyncCoverInfo");
                }
                saveConfig(coverInfoCheck);
                break;
        }
    }

    /**
     * Back always finishes the screen and is consumed. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts from a fresh parse of configJson rather than from the field, so the request carries
     * the stored values with only the tapped flag changed. An id that is not in the switch leaves
     * every flag as stored, and the request is still posted.
     */
    private void saveConfig(final CheckedTextView checked) {

        UserSession preferences = CommunityHelper.getPreferences();
        config = (ConfigSetting) new com.google.gson.Gson().fromJson(preferences.configJson, new SyncSettingSaveTypeToken(this).getType());
        switch (checked.getId()) {
            case R.id.kSyncTag:
                config.kSyncTag = checked.isChecked() ? 1 : 0;
                break;
            case R.id.kSyncIntroduce:
                config.kSyncIntroduce = checked.isChecked() ? 1 : 0;
                break;
            case R.id.kSyncAddress:
                config.kSyncAddress = checked.isChecked() ? 1 : 0;
                break;
            case R.id.kSyncCompany:
                config.kSyncCompany = checked.isChecked() ? 1 : 0;
                break;
            case R.id.kSyncSchool:
                config.kSyncSchool = checked.isChecked() ? 1 : 0;
                break;
            case R.id.kSyncBirthday:
                config.kSyncBirthday = checked.isChecked() ? 1 : 0;
                break;
            case R.id.kSyncEmail:
                config.kSyncEmail = checked.isChecked() ? 1 : 0;
                break;
            case R.id.kSyncRemark:
                config.kSyncRemark = checked.isChecked() ? 1 : 0;
                break;
            case R.id.kSyncCoverInfo:
                config.kSyncCoverInfo = checked.isChecked() ? 1 : 0;
                break;
        }
        SetConfigRequest request = new SetConfigRequest(config);
        SyncSettingCallback callback = new SyncSettingCallback(this, request, checked);
        CommunityHelper.postWithActivityDialog(this, null, request.getData(), callback);
    }
}
