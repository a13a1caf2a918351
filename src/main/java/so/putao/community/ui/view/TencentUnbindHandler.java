/*
 * Finishes the switch that TencentUnbindClickListener starts. It clears the shown users, closes
 * the popup, empties both search fields, labels the view with tencentName and its icons, and then
 * loads friends for type code 2.
 */
package so.putao.community.ui.view;

import android.os.Handler;
import android.os.Message;

import so.putao.community.CommunityHelper;
import so.putao.community.R;

class TencentUnbindHandler extends Handler {
    final TencentUnbindClickListener owner;

    TencentUnbindHandler(TencentUnbindClickListener tencentUnbindClickListener) {
        this.owner = tencentUnbindClickListener;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.panel.clearSnsUsers();
        owner.popup.dismiss();
        owner.panel.contactSearch.setText("");
        owner.panel.weiboSearch.setText("");
        // The two leading spaces are part of the label text and sit before the stored name.
        owner.label.setText("  " + CommunityHelper.getPreferences().tencentName);
        owner.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_t_24, 0, R.drawable.icon_jt_normal,
                0);
        // Loading comes last, after both search fields have been emptied.
        owner.panel.loadFriendsForType(2);
    }
}
