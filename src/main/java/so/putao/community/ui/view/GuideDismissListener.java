/*
 * Tap handler on the add-contact guide overlay; it removes the overlay from the window manager it
 * was added to.
 */
package so.putao.community.ui.view;

import android.view.View;
import android.view.WindowManager;

class GuideDismissListener implements View.OnClickListener {
    final FriendsView friendsView;
    final WindowManager windowManager;
    final View guideView;

    GuideDismissListener(FriendsView friendsview, WindowManager windowmanager, View aview) {
        this.friendsView = friendsview;
        this.windowManager = windowmanager;
        this.guideView = aview;
    }

    @Override
    public void onClick(View paramView) {
        // removeView throws if the view is no longer attached, for example after a second tap; the
        // exception is only printed.
        try {
            this.windowManager.removeView(this.guideView);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
