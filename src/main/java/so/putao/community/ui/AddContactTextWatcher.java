/*
 * A TextWatcher for an AddContact screen that acts only after each change, by calling
 * activity.showNewSnsDialog(). The before-change and during-change callbacks do nothing.
 */
package so.putao.community.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-filters the contact list after every edit of the search box.
 */
class AddContactTextWatcher implements TextWatcher {
    final AddContact activity;

    AddContactTextWatcher(AddContact activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every change, whether typed or set from code, including when the box is cleared.
        activity.showNewSnsDialog();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
