/*
 * Click handler that opens DelNumberActivity for a result with request code 1. It passes the
 * number to delete under the extra key delNumber. AddNumberClickListener uses code 2 for the add
 * flow.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.view.View;

class DeleteNumberClickListener implements View.OnClickListener {
    final AccountSetting setting;

    final String number;

    DeleteNumberClickListener(final AccountSetting that,
                              final String numberText) {
        setting = that;
        number = numberText;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(setting, DelNumberActivity.class);
        intent.putExtra("delNumber", number);
        setting.startActivityForResult(intent, 1);
    }
}
