/*
 * UI-thread step after a Sina photo share succeeds: clears sinaSelected so a resend skips Sina,
 * and sets icon_weibo_s.
 */
package so.putao.community.ui;

import so.putao.community.R;

class WeiboSendResetRunnable implements Runnable {
    final WeiboSendCallback listener;

    WeiboSendResetRunnable(WeiboSendCallback callback) {
        listener = callback;
    }

    @Override
    public void run() {
        listener.task.activity.sinaSelected = false;
        listener.task.activity.sinaIcon.setImageResource(R.drawable.icon_weibo_s);
    }
}
