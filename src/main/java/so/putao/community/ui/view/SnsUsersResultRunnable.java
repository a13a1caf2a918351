package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.businessbean.SnsUser;

/**
 * The cast is unchecked, so a non-list result throws here. The type is the one the load was
 * started for.
 */
class SnsUsersResultRunnable implements Runnable {
    
    final SnsUsersCallback callback;
    final Object data;

    SnsUsersResultRunnable(SnsUsersCallback callback, Object data)
    {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run()
    {
        List<SnsUser> users = (List<SnsUser>) data;
        callback.owner.onSnsUsersLoaded(users, callback.snsType);
    }
    
}
