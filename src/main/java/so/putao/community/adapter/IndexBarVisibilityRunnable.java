/*
 * Hides the adapter's index bar when the captured empty flag is true and shows it otherwise;
 * FriendsContactAdapter.isEmpty hands it to runOnUiThread.
 */
package so.putao.community.adapter;

import android.view.View;

class IndexBarVisibilityRunnable implements Runnable {
    final FriendsContactAdapter owner;
    final boolean empty;

    IndexBarVisibilityRunnable(FriendsContactAdapter owner, boolean empty) {
        this.owner= owner;
        this.empty= empty;
    }

    @Override
    public void run() {
        owner.indexBar.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
