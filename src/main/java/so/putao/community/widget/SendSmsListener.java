/*
 * Click handler for a phone row's SMS button: it starts PhoneUtil's SMS intent for the number with
 * an empty body, then passes a string key to com.d.a.a.a; unlike CallListener it catches nothing.
 */
package so.putao.community.widget;

import android.app.Activity;
import android.view.View;

import com.obvezo.core.util.PhoneUtil;

class SendSmsListener implements View.OnClickListener {
    final GroupView group;
    final Activity activity;
    final String phone;

    SendSmsListener(GroupView group, Activity activity, String phone) {
        this.group = group;
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(PhoneUtil.buildSmsIntent(phone, ""));
        com.d.a.a.a(activity, "v_1_8_1_SendMsg_Card");
    }
}
