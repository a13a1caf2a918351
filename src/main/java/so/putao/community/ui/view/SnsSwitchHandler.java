/*
 * The handler is built in onClick, so it runs on the UI thread. In order, it empties the friend
 * list, closes the popup, clears both search boxes, sets the title to the Renren name and icon,
 * then loads type 3.
 */
package so.putao.community.ui.view;

import android.os.Handler;
import android.os.Message;

import so.putao.community.CommunityHelper;
import so.putao.community.R;

class SnsSwitchHandler extends Handler {
    
    final SnsSwitchClickListener owner;

    SnsSwitchHandler(SnsSwitchClickListener owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Clearing first shows the loading view until the Renren result fills the list.
        owner.owner.clearSnsUsers();
        owner.popup.dismiss();
        owner.owner.contactSearch.setText("");
        owner.owner.weiboSearch.setText("");
        owner.renrenTitle.setText((new StringBuilder("  ")).append(CommunityHelper.getPreferences().renrenName).toString());
        owner.renrenTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_r_24, 0, R.drawable.icon_jt_normal, 0);
        owner.owner.loadFriendsForType(3);
    }
}
