/*
 * Loads Renren friends off the UI thread, passing false to loadRenrenFreinds. A non-null list
 * reaches onSnsUsersLoaded on the UI thread through RenrenFriendsResultRunnable.
 */
package so.putao.community.ui.view;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;

import java.util.List;

import so.putao.community.businessbean.SnsUser;

class RenrenFriendsLoadThread extends Thread {

    final RelatedNotifyView owner;

    RenrenFriendsLoadThread(RelatedNotifyView owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        List<SnsUser> renrenUsers = RenrenBusiness.getInstance().loadRenrenFreinds(
                new ErrorMsgHolder(), false);
        // A null list posts nothing, so the page keeps what it shows.
        if (renrenUsers != null) {
            owner.getActivity().runOnUiThread(new RenrenFriendsResultRunnable(this, renrenUsers));
        }
    }
}
