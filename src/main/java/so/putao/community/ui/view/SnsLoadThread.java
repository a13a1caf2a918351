/*
 * Background thread that looks up the AuthProvider for the page's current snsType and starts its
 * user fetch with an SnsLoadCallback. A null provider fetches nothing.
 */
package so.putao.community.ui.view;

import com.obvezo.core.net.AuthProvider;

import so.putao.community.CommunityHelper;

class SnsLoadThread extends Thread {
    
    final RelatedNotifyView owner;
    
    SnsLoadThread(RelatedNotifyView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void run()
    {
        AuthProvider provider = CommunityHelper.getPreferences().getAuthProvider(owner.snsType);
        if (provider != null) {
            provider.fetchUsersAsync(owner.getActivity(), owner.snsType, new SnsLoadCallback(this));
        }
    }
}
