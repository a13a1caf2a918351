/*
 * Carries a provider result from SnsLoadThread's fetch back to the UI thread. Null results are
 * posted too.
 */
package so.putao.community.ui.view;

import so.putao.community.ResultCallback2;

class SnsLoadCallback implements ResultCallback2 {

    final SnsLoadThread owner;
    final int snsType;

    SnsLoadCallback(SnsLoadThread owner)
    {
        this.owner = owner;
        // Captured when the thread builds the callback, just before the fetch starts.
        this.snsType = owner.owner.snsType;
    }

    @Override
    public void onResult(Object result)
    {
        owner.owner.getActivity().runOnUiThread(new SnsLoadResultRunnable(this, result));
    }
}
