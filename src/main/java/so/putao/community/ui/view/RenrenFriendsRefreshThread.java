/*
 * Does the same background load as RenrenFriendsLoadThread but passes true to loadRenrenFreinds.
 * refreshSns starts it after clearing the list, and a non-null result arrives through
 * RenrenFriendsRefreshRunnable.
 */
package so.putao.community.ui.view;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;

import java.util.List;

import so.putao.community.businessbean.SnsUser;

class RenrenFriendsRefreshThread extends Thread {

    final RelatedNotifyView owner;

    RenrenFriendsRefreshThread(RelatedNotifyView owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        List<SnsUser> renrenUsers = RenrenBusiness.getInstance().loadRenrenFreinds(
                new ErrorMsgHolder(), true);
        if (renrenUsers != null) {
            owner.getActivity().runOnUiThread(new RenrenFriendsRefreshRunnable(this, renrenUsers));
        }
    }
}
