package so.putao.community.ui.view;

import java.util.List;

import so.putao.community.businessbean.SnsUser;

/**
 * The type passed is read at delivery, so it always equals snsType in the check. A null result is
 * dropped there.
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
        callback.owner.owner.onSnsUsersLoaded((List<SnsUser>) data, callback.owner.owner.snsType);
    }
}
