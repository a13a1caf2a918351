/*
 * Edits the signed-in user's profile stored in UserSession. bindViews fills the avatar, name and
 * fields and registers this activity as the click listener for each row. onClick opens a dialog
 * for the tapped field, prefilled from UserSession and handing its input view to a field-specific
 * listener. showNewSnsDialog re-reads the text fields, and onActivityResult calls it after results
 * 999 and 1 and marks this activity's result RESULT_OK.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvezo.core.util.DateUtil;

import java.util.Calendar;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.ui.view.CityPickerView;
import so.putao.community.ui.view.MineProfileView;
import so.putao.community.widget.AlertDialogBuilder;
import so.putao.community.widget.StyledDialog;

public class EditProfileActivity extends MainActivity implements View.OnClickListener {


    /**
     * Only avatarType 1 (social avatar) and 2 (own avatar URL) load an image. Any other value
     * leaves the icon as the layout set it.
     */
    private void bindViews() {
        findViewById(R.id.back).setOnClickListener(this);
        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView nickName = (TextView) findViewById(R.id.name);
        UserSession us = CommunityHelper.getPreferences();
        if (us.avatarType == 1) {
            CommunityHelper.getInstance().getImageLoader().displayImage(us.socialAvatarUrl, icon);
        } else if (us.avatarType == 2) {
            CommunityHelper.getInstance().getImageLoader().displayImage(us.avatarUrl, icon);
        }
        nickName.setText(us.name);
        nickName.setOnClickListener(this);
        showNewSnsDialog();
        ((TextView) findViewById(R.id.birthday)).setText(CommunityHelper.getPreferences().getBirthdayText());
        ((TextView) findViewById(R.id.location)).setText(CommunityHelper.getPreferences().address);
        ((TextView) findViewById(R.id.email)).setText(CommunityHelper.getPreferences().email);
        ((TextView) findViewById(R.id.company)).setText(CommunityHelper.getPreferences().company);
        ((TextView) findViewById(R.id.school)).setText(CommunityHelper.getPreferences().school);
        findViewById(R.id.tags_layout).setOnClickListener(this);
        findViewById(R.id.remark_layout).setOnClickListener(this);
        findViewById(R.id.location_layout).setOnClickListener(this);
        findViewById(R.id.birthday_layout).setOnClickListener(this);
        findViewById(R.id.email_layout).setOnClickListener(this);
        findViewById(R.id.company_layout).setOnClickListener(this);
        findViewById(R.id.school_layout).setOnClickListener(this);
    }

    /**
     * Re-reads seven fields from UserSession into their views. It does not touch the name or
     * avatar, so those are not refreshed after a result.
     */
    public void showNewSnsDialog() {
        TextView tagsValue = (TextView) findViewById(R.id.tags);
        TextView remark = (TextView) findViewById(R.id.remark);
        TextView birthday = (TextView) findViewById(R.id.birthday);
        TextView location = (TextView) findViewById(R.id.location);
        TextView email = (TextView) findViewById(R.id.email);
        TextView company = (TextView) findViewById(R.id.company);
        TextView school = (TextView) findViewById(R.id.school);
        UserSession us = CommunityHelper.getPreferences();


        // Tags go through makeTagSpannable rather than being shown as plain text.
        tagsValue.setText(MineProfileView.makeTagSpannable(us.tags));
        remark.setText(us.remark);
        birthday.setText(DateUtil.formatDate(us.birthday));
        location.setText(us.address);
        email.setText(us.email);
        company.setText(us.company);
        school.setText(us.school);


    }

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.mine_edit_view);
        bindViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. Requests 999 and 1 refresh the fields and mark the profile
        // changed, and request 2 only marks it changed.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 999:
                    showNewSnsDialog();
                    setResult(RESULT_OK);
                    break;
                case 1:
                    setResult(RESULT_OK);
                    showNewSnsDialog();
                    setResult(RESULT_OK);
                    break;
                case 2:
                    setResult(RESULT_OK);
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                // Back only finishes, so the caller sees RESULT_OK only if a result handler or
                // dialog listener set it.
                EditProfileActivity.this.finish();
                break;
            case R.id.name:
                View rootin = inflateLayout(R.layout.edit_text);
                final EditText text = (EditText) rootin.findViewById(R.id.text);
                text.setText(CommunityHelper.getPreferences().name);
                text.setHint(R.string.input_new_name);
                // NickNameLengthWatcher watches every keystroke in the name field.
                text.addTextChangedListener(new NickNameLengthWatcher(EditProfileActivity.this));
                // The EditText goes to the listener, which reads the new name on confirm.
                new AlertDialogBuilder(this).setView(rootin).setTitle(R.string.modify_name).setPositiveButton(android.R.string.ok, false, new EditNameDialogClickListener(EditProfileActivity.this, text)).setNegativeButton(android.R.string.cancel, null).show();
                break;
            case R.id.remark_layout:
                View rootin2 = inflateLayout(R.layout.edit_text);
                final EditText text2 = (EditText) rootin2.findViewById(R.id.text);
                text2.setText(CommunityHelper.getPreferences().remark);
                text2.setHint(R.string.input_new_remark);
                new AlertDialogBuilder(this).setView(rootin2).setTitle(R.string.modify_remark).setPositiveButton(android.R.string.ok, false, new RemarkEditListener(EditProfileActivity.this, text2)).setNegativeButton(android.R.string.cancel, null).show();
                break;
            case R.id.tags_layout:
                View rootin3 = inflateLayout(R.layout.edit_text);
                final EditText text3 = (EditText) rootin3.findViewById(R.id.text);
                text3.setText(CommunityHelper.getPreferences().tags);
                text3.setHint(R.string.input_new_tags);
                new AlertDialogBuilder(this).setView(rootin3).setTitle(R.string.modify_tags).setPositiveButton(android.R.string.ok, false, new TagsEditListener(EditProfileActivity.this, text3)).setNegativeButton(android.R.string.cancel, null).show();
                break;
            case R.id.location_layout:
                CityPickerView cityPicker = new CityPickerView(EditProfileActivity.this);
                // The city picker's dialog has no buttons. The pick listener receives this dialog
                // together with the activity.
                final StyledDialog locationDialog = new AlertDialogBuilder(this).setView(cityPicker.getContentView()).setTitle(R.string.modify_location).show();
                cityPicker.setPickListener(new LocationPickListener(EditProfileActivity.this, locationDialog));

                break;
            case R.id.birthday_layout:
                LinearLayout dataPickerRoot = (LinearLayout) getLayoutInflater().inflate(R.layout.date_picker, null);
                final DatePicker dp = (DatePicker) dataPickerRoot.findViewById(R.id.date_picker);
                Calendar c = Calendar.getInstance();
                // The stored birthday is in epoch milliseconds. Calendar.MONTH is zero-based,
                // which matches what DatePicker.init expects, so the month needs no adjustment.
                c.setTimeInMillis(CommunityHelper.getPreferences().birthday);
                dp.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
                // The listener gets both the picker and the Calendar c already set to the stored
                // birthday.
                new AlertDialogBuilder(this).setView(dataPickerRoot).setTitle(R.string.modify_birthday).setPositiveButton(android.R.string.ok, false, new BirthdayDialogClickListener(EditProfileActivity.this, dp, c)).setNegativeButton(android.R.string.cancel, null).show();
                break;
            case R.id.email_layout:
                View rootin4 = inflateLayout(R.layout.edit_text);
                final EditText text4 = (EditText) rootin4.findViewById(R.id.text);
                text4.setText(CommunityHelper.getPreferences().email);
                text4.setHint(R.string.input_new_email);
                new AlertDialogBuilder(this).setView(rootin4).setTitle(R.string.modify_email).setPositiveButton(android.R.string.ok, false, new EmailEditListener(EditProfileActivity.this, text4)).setNegativeButton(android.R.string.cancel, null).show();
                break;
            case R.id.company_layout:
                View rootin5 = inflateLayout(R.layout.edit_text);
                final EditText text5 = (EditText) rootin5.findViewById(R.id.text);
                text5.setText(CommunityHelper.getPreferences().company);
                text5.setHint(R.string.input_new_company);
                new AlertDialogBuilder(this).setView(rootin5).setTitle(R.string.modify_company).setPositiveButton(android.R.string.ok, false, new CompanyEditListener(EditProfileActivity.this, text5)).setNegativeButton(android.R.string.cancel, null).show();
                break;
            case R.id.school_layout:
                View rootin6 = inflateLayout(R.layout.edit_text);
                final EditText text6 = (EditText) rootin6.findViewById(R.id.text);
                text6.setText(CommunityHelper.getPreferences().school);
                text6.setHint(R.string.input_new_school);
                new AlertDialogBuilder(this).setView(rootin6).setTitle(R.string.modify_school).setPositiveButton(android.R.string.ok, false, new SchoolEditListener(EditProfileActivity.this, text6)).setNegativeButton(android.R.string.cancel, null).show();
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
