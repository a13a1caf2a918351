/*
 * UI-thread step after a Tencent text post succeeds: clears qqSelected so the next PostStatusTask
 * skips Tencent, and sets the icon to icon_tx_s.
 */
package so.putao.community.ui;

import so.putao.community.R;

class TencentTextSendResetRunnable implements Runnable {
    final TencentTextSendCallback listener;

    TencentTextSendResetRunnable(TencentTextSendCallback callback) {
        listener = callback;
    }

    @Override
    public void run() {
        listener.task.activity.qqSelected = false;
        listener.task.activity.qqIcon.setImageResource(R.drawable.icon_tx_s);
    }
}
