/*
 * Reloads friends from RenrenBusiness off the UI thread, passing true as the second argument, and
 * posts a non-null list through RenrenReloadUiRunnable; a null list posts nothing.
 */
package so.putao.community.ui;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;

import java.util.List;

import so.putao.community.businessbean.SnsUser;

class RenrenReloadThread extends Thread {
    final ReloadFriendsUiRunnable parent;

    RenrenReloadThread(ReloadFriendsUiRunnable parent){
        this.parent = parent;
    }

    @Override
    public void run() {
        List<SnsUser> users = RenrenBusiness.getInstance().loadRenrenFreinds(new ErrorMsgHolder(), true);

        if(users != null){
            parent.parent.activity.runOnUiThread(new RenrenReloadUiRunnable(this, users));
        }
    }
}
