/*
 * Finishes the switch that SinaUnbindClickListener starts. It clears the shown users, closes the
 * popup, empties both search fields, labels the view with sinaName and its icons, and then loads
 * friends for type code 1.
 */
package so.putao.community.ui.view;

import android.os.Handler;
import android.os.Message;

import so.putao.community.CommunityHelper;
import so.putao.community.R;

class SinaUnbindHandler extends Handler {
    final SinaUnbindClickListener owner;

    SinaUnbindHandler(SinaUnbindClickListener sinaUnbindClickListener) {
        this.owner = sinaUnbindClickListener;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.panel.clearSnsUsers();
        owner.popup.dismiss();
        owner.panel.contactSearch.setText("");
        owner.panel.weiboSearch.setText("");
        // The two leading spaces are part of the label text and sit before the stored name.
        owner.label.setText("  " + CommunityHelper.getPreferences().sinaName);
        owner.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_s_24, 0, R.drawable.icon_jt_normal,
                0);
        // Loading comes last, after both search fields have been emptied.
        owner.panel.loadFriendsForType(1);
    }
}
