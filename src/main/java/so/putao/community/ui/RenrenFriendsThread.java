/*
 * Loads friends from RenrenBusiness on its own thread and posts a non-null list to handleSnsUsers
 * through RenrenFriendsUiRunnable.
 */
package so.putao.community.ui;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;

import java.util.List;

import so.putao.community.businessbean.SnsUser;

class RenrenFriendsThread extends Thread {
    final SingleSnsToFriendActivity activity;

    RenrenFriendsThread(SingleSnsToFriendActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Passes false as the second argument where RenrenReloadThread passes true; a null list
        // posts nothing to the UI.
        List<SnsUser> users = RenrenBusiness.getInstance().loadRenrenFreinds(new ErrorMsgHolder(), false);

        if(users != null){

            activity.runOnUiThread(new RenrenFriendsUiRunnable(this, users));
        }
    }
}
