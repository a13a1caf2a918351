/*
 * Handler for WeiboListFragment that, on message 1, starts loadingAnim on loadingImage unless
 * loadingMore is set; every message still reaches the base Handler.
 */
package so.putao.community.ui.view;

import android.os.Handler;
import android.os.Message;

class ReplayAnimationHandler extends Handler {
    final WeiboListFragment owner;

    ReplayAnimationHandler(WeiboListFragment weiboListFragment) {
        this.owner = weiboListFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && !owner.loadingMore) {
            owner.loadingImage.startAnimation(owner.loadingAnim);
        }
        super.handleMessage(msg);
    }
}
