/*
 * Loads the SNS user list off the UI thread from the stored snsBindInfo. It then posts
 * SnsListUpdater to the UI thread with the result, passing the loading dialog along so the updater
 * can dismiss it.
 */
package so.putao.community.ui;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.widget.LoadingDialog;
import so.putao.community.businessbean.SnsUser;

class SnsListLoader implements Runnable
{
    final SnsListActivity activity;
    final LoadingDialog   dialog;

    SnsListLoader(SnsListActivity activity, LoadingDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        List<SnsUser> snsUsers = CommunityHelper.getPreferences().getSnsUsers(activity,  CommunityHelper.getPreferences().snsBindInfo);

        // The list is handed over on the UI thread because the updater changes views.
        activity.runOnUiThread(new SnsListUpdater(this, snsUsers));
    }
}
