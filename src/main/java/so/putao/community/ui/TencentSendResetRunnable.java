/*
 * UI-thread step after a Tencent photo post succeeds: clears qqSelected so a resend skips Tencent,
 * and sets the icon to icon_tx_s.
 */
package so.putao.community.ui;

import so.putao.community.R;

class TencentSendResetRunnable implements Runnable {
    final TencentSendCallback listener;


    TencentSendResetRunnable(TencentSendCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.activity.qqSelected = false;
        listener.task.activity.qqIcon.setImageResource(R.drawable.icon_tx_s);
    }
}
