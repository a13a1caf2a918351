/*
 * Switches whether ModifyPasswordActivity's password field shows its characters, following the
 * checkbox state.
 */
package so.putao.community.ui;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final ModifyPasswordActivity activity;

    PasswordVisibilityListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked sets HideReturnsTransformationMethod, which leaves the characters readable.
        // Unchecked restores PasswordTransformationMethod, which masks them as dots.
        if (isChecked) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
