/*
 * On click, asks NewRegContactActivity to close through its own close method rather than calling
 * finish directly.
 */
package so.putao.community.ui;

import android.view.View;

class ContactClickListener implements View.OnClickListener {
    final NewRegContactActivity activity;

    ContactClickListener(NewRegContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.close();
    }
}
