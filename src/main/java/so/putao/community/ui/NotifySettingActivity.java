/*
 * Edits the user's notification switches: one master push switch and five child notifications.
 * Each is kept as 1 or 0 in a ConfigSetting that Gson parses from the stored configJson.
 * onInitialized reads that JSON once to set every CheckedTextView. On a click, onClick flips the
 * view's check state. updateSetting then re-reads the stored JSON, applies the new state to the
 * matching field and posts a SetConfigRequest through postWithActivityDialog, with
 * SetConfigCallback taking the result. Turning the master switch off or on gives all five children
 * the same value, both on screen and in the posted settings. Child switches ignore clicks while
 * the master is off.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import so.putao.community.MainActivity;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.SetConfigRequest;

public class NotifySettingActivity extends MainActivity implements View.OnClickListener {

    public CheckedTextView pushSwitch;
    public CheckedTextView friendSwitch;
    public CheckedTextView recommendSwitch;
    public CheckedTextView syncSwitch;
    public CheckedTextView birthdaySwitch;
    public CheckedTextView specialsSwitch;

    private ImageButton backButton;
    /**
     * Holds the most recent parse of the stored JSON; every updateSetting call replaces it instead
     * of keeping it between edits.
     */
    ConfigSetting settings;

    /**
     * Expects the view to show its new check state already, because the field is set from
     * view.isChecked(); onClick flips the view before calling this.
     */
    private void updateSetting(final CheckedTextView view) {

        UserSession preferences = CommunityHelper.getPreferences();
        Gson gson = new Gson();
        Type t = new NotifyConfigListTypeToken(NotifySettingActivity.this).getType();
        // Starts from the stored JSON, not from the settings field, so each request carries the
        // stored values plus this one change.
        settings = gson.fromJson(preferences.configJson, t);

        switch (view.getId()) {
            case R.id.kPushMianSwitch:
                settings.kPushMianSwitch = view.isChecked() ? 1 : 0;
                // Turning the master off clears all five child flags, and turning it on sets all
                // five, so switching it back on enables every child whatever was chosen before.
                if (settings.kPushMianSwitch == 0) {
                    settings.kAddFriendNotify = 0;
                    settings.kRecommendNotify = 0;
                    settings.kSyncNotify = 0;
                    settings.kBirthdayNotify = 0;
                    settings.kSpecialsNotify = 0;
                } else {
                    settings.kAddFriendNotify = 1;
                    settings.kRecommendNotify = 1;
                    settings.kSyncNotify = 1;
                    settings.kBirthdayNotify = 1;
                    settings.kSpecialsNotify = 1;
                }

                break;
            case R.id.kAddFriendNotify:
                settings.kAddFriendNotify = view.isChecked() ? 1 : 0;
                break;
            case R.id.kRecommendNotify:
                settings.kRecommendNotify = view.isChecked() ? 1 : 0;
                break;
            case R.id.kSyncNotify:
                settings.kSyncNotify = view.isChecked() ? 1 : 0;
                break;
            case R.id.kBirthdayNotify:
                settings.kBirthdayNotify = view.isChecked() ? 1 : 0;
                break;
            case R.id.kSpecialsNotify:
                settings.kSpecialsNotify = view.isChecked() ? 1 : 0;
                break;
        }

        // The request and the clicked view go to SetConfigCallback, which receives the outcome of
        // the post.
        SetConfigRequest setConfigRequest = new SetConfigRequest(settings);
        CommunityHelper.postWithActivityDialog(this, null,
                setConfigRequest.getData(), new SetConfigCallback(NotifySettingActivity.this, setConfigRequest, view));
    }


    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.notify_setting_view);
        pushSwitch = (CheckedTextView) this.findViewById(R.id.kPushMianSwitch);
        friendSwitch = (CheckedTextView) this.findViewById(R.id.kAddFriendNotify);
        recommendSwitch = (CheckedTextView) this.findViewById(R.id.kRecommendNotify);
        syncSwitch = (CheckedTextView) this.findViewById(R.id.kSyncNotify);
        birthdaySwitch = (CheckedTextView) this.findViewById(R.id.kBirthdayNotify);
        specialsSwitch = (CheckedTextView) this.findViewById(R.id.kSpecialsNotify);
        backButton = (ImageButton) this.findViewById(R.id.back);

        backButton.setOnClickListener(this);

        Gson gson = new Gson();
        UserSession preferences = CommunityHelper.getPreferences();
        Type t = new NotifyConfigTypeToken(NotifySettingActivity.this).getType();
        settings = gson.fromJson(preferences.configJson, t);

        // A stored 1 shows as checked; any other number shows as unchecked.
        pushSwitch.setChecked(settings.kPushMianSwitch == 1);
        pushSwitch.setOnClickListener(this);
        friendSwitch.setChecked(settings.kAddFriendNotify == 1);
        friendSwitch.setOnClickListener(this);
        recommendSwitch.setChecked(settings.kRecommendNotify == 1);
        recommendSwitch.setOnClickListener(this);
        syncSwitch.setChecked(settings.kSyncNotify == 1);
        syncSwitch.setOnClickListener(this);
        birthdaySwitch.setChecked(settings.kBirthdayNotify == 1);
        birthdaySwitch.setOnClickListener(this);
        specialsSwitch.setChecked(settings.kSpecialsNotify == 1);
        specialsSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.kPushMianSwitch:
                // A CheckedTextView does not toggle itself on click, so each case flips the state
                // by hand before saving.
                pushSwitch.setChecked(!pushSwitch.isChecked());
                // The children are changed on screen here to match what updateSetting writes for
                // the master switch.
                if (!pushSwitch.isChecked()) {
                    friendSwitch.setChecked(false);
                    recommendSwitch.setChecked(false);
                    syncSwitch.setChecked(false);
                    birthdaySwitch.setChecked(false);
                    specialsSwitch.setChecked(false);
                } else {
                    friendSwitch.setChecked(true);
                    recommendSwitch.setChecked(true);
                    syncSwitch.setChecked(true);
                    birthdaySwitch.setChecked(true);
                    specialsSwitch.setChecked(true);
                }
                updateSetting(pushSwitch);
                break;
            case R.id.kAddFriendNotify:
                // A click on a child switch does nothing while the master switch is unchecked.
                if (pushSwitch.isChecked()) {
                    friendSwitch.setChecked(!friendSwitch.isChecked());
                    updateSetting(friendSwitch);
                }
                break;
            case R.id.kRecommendNotify:
                if (pushSwitch.isChecked()) {
                    recommendSwitch.setChecked(!recommendSwitch.isChecked());
                    updateSetting(recommendSwitch);
                }
                break;
            case R.id.kSyncNotify:
                if (pushSwitch.isChecked()) {
                    syncSwitch.setChecked(!syncSwitch.isChecked());
                    updateSetting(syncSwitch);
                }
                break;
            case R.id.kBirthdayNotify:
                if (pushSwitch.isChecked()) {
                    birthdaySwitch.setChecked(!birthdaySwitch.isChecked());
                    updateSetting(birthdaySwitch);
                }
                break;
            case R.id.kSpecialsNotify:
                if (pushSwitch.isChecked()) {
                    specialsSwitch.setChecked(!specialsSwitch.isChecked());
                    updateSetting(specialsSwitch);
                }
                break;
        }
    }
}
