/*
 * Runs on the UI thread after a failed relation sync. It marks the sync as failed, clears both
 * loading flags, redraws the contacts and shows a long error toast.
 */
package so.putao.community.ui.view;

import android.widget.Toast;

class LoadFailureRunnable implements Runnable {
   final LoadCallback parent;

    LoadFailureRunnable(LoadCallback loadcallback) {
        parent = loadcallback;
    }

    public void run() {
       parent.owner.syncFailed = true;
       parent.owner.initialLoading = false;
       // isLoading is static, so clearing it here affects every FriendsFragment.
       FriendsFragment.isLoading = false;
       parent.owner.refreshContacts();
       Toast.makeText(parent.owner.getActivity(), "\u83b7\u53d6\u8054\u7cfb\u5173\u8054\u5173\u7cfb\u5931\u8d25,\u8bf7\u4e0b\u62c9\u5237\u65b0.", Toast.LENGTH_LONG).show();
    }
}
