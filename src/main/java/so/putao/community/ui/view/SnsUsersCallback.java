/*
 * Callback for refreshSns's provider fetch. It captures snsType when created and posts only
 * non-null results to the UI thread.
 */
package so.putao.community.ui.view;

import so.putao.community.ResultCallback2;

class SnsUsersCallback implements ResultCallback2 {
    
    final RelatedNotifyView owner;
    final int snsType;

    SnsUsersCallback(RelatedNotifyView owner)
    {
        this.owner = owner;
        this.snsType = owner.snsType;
    }

    @Override
    public void onResult(Object result)
    {
        Object data = result;
        if (data != null) {
            owner.getActivity().runOnUiThread(new SnsUsersResultRunnable(this, data));
        }
    }

}
