package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.businessbean.SnsUser;

/**
 * The type passed is the one the load was started for, so a result for an account the user has
 * since left is dropped in the check. A null result is dropped there too.
 */
class SnsLoadResultRunnable implements Runnable {
    
    final SnsLoadCallback callback;
    final Object data;

    SnsLoadResultRunnable(SnsLoadCallback callback, Object data)
    {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run()
    {
        callback.owner.owner.onSnsUsersLoaded((List<SnsUser>) data, callback.snsType);
    }
}
