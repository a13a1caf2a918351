package so.putao.community.ui;

import com.obvezo.core.net.AuthProvider;

import so.putao.community.CommunityHelper;

/**
 * Worker thread that takes auth provider 1 from the preferences and starts an asynchronous fetch
 * of type 1 users, with LoadAttentionCallback receiving the result.
 */
class LoadAttentionThread extends Thread
{
    final AddAttentionDataActivity activity;

    LoadAttentionThread(AddAttentionDataActivity addattentiondataactivity)
    {
        activity = addattentiondataactivity;
    }

    @Override
    public void run()
    {
        AuthProvider authprovider = CommunityHelper.getPreferences().getAuthProvider(1);
        // With no stored provider the thread ends quietly and type1Users keeps its previous value.
        if (authprovider != null)
        {
            authprovider.fetchUsersAsync(activity, 1, new LoadAttentionCallback(this));
        }
    }
}
