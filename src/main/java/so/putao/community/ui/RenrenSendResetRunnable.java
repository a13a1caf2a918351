/*
 * UI-thread step after a Renren photo share succeeds: clears renrenSelected so a resend skips
 * Renren, and sets the icon to icon_renren_s.
 */
package so.putao.community.ui;

import so.putao.community.R;

class RenrenSendResetRunnable implements Runnable {
    final RenrenSendCallback listener;

    RenrenSendResetRunnable(RenrenSendCallback callback) {
        listener = callback;
    }

    @Override
    public void run() {
        listener.task.activity.renrenSelected = false;
        listener.task.activity.renrenIcon.setImageResource(R.drawable.icon_renren_s);
    }
}
