/*
 * Click handler that opens AddNumberActivity from AccountSetting for a result with request code 2.
 * DeleteNumberClickListener uses code 1, so the two flows can be told apart when results come
 * back.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

class AddNumberClickListener implements View.OnClickListener {
    final AccountSetting setting;

    AddNumberClickListener(final AccountSetting that) {
        setting = that;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(setting,
                AddNumberActivity.class);
        setting.startActivityForResult(intent, 2);
    }
}
