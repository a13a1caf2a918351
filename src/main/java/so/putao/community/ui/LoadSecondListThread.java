/*
 * Worker thread that takes auth provider 2 from the preferences and starts an asynchronous fetch
 * of type 2 users, handing the result to LoadSecondListCallback.
 */
package so.putao.community.ui;

import com.obvezo.core.net.AuthProvider;

import so.putao.community.CommunityHelper;

class LoadSecondListThread extends Thread
{
    final AddAttentionDataActivity activity;

    LoadSecondListThread(AddAttentionDataActivity addattentiondataactivity)
    {
        activity = addattentiondataactivity;
    }

    @Override
    public void run()
    {
        AuthProvider authprovider = CommunityHelper.getPreferences().getAuthProvider(2);
        // Without a stored provider nothing is fetched and type2Users is left as it was.
        if (authprovider != null)
        {
            authprovider.fetchUsersAsync(activity, 2, new LoadSecondListCallback(this));
        }
    }
}
