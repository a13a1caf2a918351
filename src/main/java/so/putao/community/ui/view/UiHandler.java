/*
 * Handler for StatusTabView: message 1 starts the loading image's animation unless loadingMore is
 * set, and every message then goes to the base Handler.
 */
package so.putao.community.ui.view;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
    final StatusTabView owner;

    UiHandler(StatusTabView statustabview) {
        owner = statustabview;
    }

    public void handleMessage(Message message) {
        if (message.what == 1 && !owner.loadingMore)
            owner.loadingImage.startAnimation(owner.loadingAnimation);
        super.handleMessage(message);
    }
}
