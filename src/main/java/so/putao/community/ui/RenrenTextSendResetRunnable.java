/*
 * UI-thread step after a Renren text post succeeds: clears renrenSelected so the next
 * PostStatusTask skips Renren, and sets the icon to icon_renren_s.
 */
package so.putao.community.ui;

import so.putao.community.R;

class RenrenTextSendResetRunnable implements Runnable {
    final RenrenTextSendCallback listener;

    RenrenTextSendResetRunnable(RenrenTextSendCallback renrenTextSendCallback) {
        this.listener = renrenTextSendCallback;
    }

    @Override
    public void run() {
        listener.task.activity.renrenSelected = false;
        listener.task.activity.renrenIcon.setImageResource(R.drawable.icon_renren_s);
    }
}
