/*
 * Result callback for the fragment's relation sync that sends both outcomes to the UI thread:
 * failure runs LoadFailureRunnable and success runs LoadSuccessRunnable.
 */
package so.putao.community.ui.view;

import so.putao.community.ResultCallback;

class LoadCallback implements ResultCallback {
    final FriendsFragment owner;

    LoadCallback(FriendsFragment friendsfragment) {
        owner = friendsfragment;
    }

    public void onFailure(String msg) {
        owner.getActivity().runOnUiThread(new LoadFailureRunnable(this));
    }

    public void onSuccess(String result) {
        owner.getActivity().runOnUiThread(new LoadSuccessRunnable(this));
    }

}
