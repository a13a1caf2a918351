/*
 * UI-thread step after a Sina text share succeeds: clears sinaSelected so the next PostStatusTask
 * skips Sina, and sets icon_weibo_s.
 */
package so.putao.community.ui;

import so.putao.community.R;

class WeiboTextSendResetRunnable implements Runnable {
    final WeiboTextSendCallback listener;

    WeiboTextSendResetRunnable(WeiboTextSendCallback callback) {
        listener = callback;
    }

    @Override
    public void run() {
        listener.task.activity.sinaSelected = false;
        listener.task.activity.sinaIcon.setImageResource(R.drawable.icon_weibo_s);
    }
}
