/*
 * Click handler for a phone row's call button: it starts the intent PhoneUtil.buildCallIntent
 * builds for the number, then passes a string key to com.d.a.a.a.
 */
package so.putao.community.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.obvezo.core.util.PhoneUtil;

import so.putao.community.R;

class CallListener implements View.OnClickListener {
    final GroupView group;
    final Activity activity;
    final String phone;

    CallListener(GroupView group, Activity activity, String phone) {
        this.group = group;
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        // Any exception from startActivity lands in the catch and shows the
        // operation_was_prohibited toast; the com.d.a.a.a call is then skipped because it comes
        // after.
        try {
            activity.startActivity(PhoneUtil.buildCallIntent(phone));
            com.d.a.a.a(activity, "v_1_8_1_ClickCall_Card");
        } catch (Exception e) {
            Toast.makeText(activity, R.string.operation_was_prohibited, Toast.LENGTH_LONG).show();
        }
    }
}
