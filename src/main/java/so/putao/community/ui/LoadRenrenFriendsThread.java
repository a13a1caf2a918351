/*
 * Worker thread that loads Renren friends through RenrenBusiness into the activity's type3Users.
 * It posts UpdateFriendsRunnable to the UI thread only when the result is non-null, so a null
 * result leaves the screen unchanged.
 */
package so.putao.community.ui;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;

class LoadRenrenFriendsThread extends Thread
{
    final AddAttentionDataActivity activity;

    LoadRenrenFriendsThread(AddAttentionDataActivity addattentiondataactivity)
    {
        activity = addattentiondataactivity;
    }

    @Override
    public void run()
    {
        activity.type3Users = RenrenBusiness.getInstance().loadRenrenFreinds(new ErrorMsgHolder(), false);
        if (activity.type3Users != null)
        {
            activity.runOnUiThread(new UpdateFriendsRunnable(this));
        }
    }
}
