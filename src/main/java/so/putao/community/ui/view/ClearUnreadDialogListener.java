/*
 * Dialog button handler that closes the dialog, sets the stored unread count to zero and makes the
 * fragment's contact adapter redraw.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;

import so.putao.community.CommunityHelper;

class ClearUnreadDialogListener implements DialogInterface.OnClickListener {
    final FriendsFragment owner;

    ClearUnreadDialogListener(FriendsFragment friendsfragment) {
        owner = friendsfragment;
    }


    public void onClick(DialogInterface arg0, int arg1) {
      arg0.dismiss();
       CommunityHelper.getPreferences().setUnreadCount(0);
       // The adapter is notified after the reset, so its rows redraw with the zero count.
       owner.contactAdapter.notifyDataSetChanged();
    }
}
