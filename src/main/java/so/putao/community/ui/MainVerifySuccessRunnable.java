/*
 * Runs on the UI thread after a successful verification. It refreshes contacts, then tells the
 * main activity to go home, the same two steps the SNS login listeners take.
 */
package so.putao.community.ui;

import so.putao.community.CommunityHelper;

/** 验证成功 */
class MainVerifySuccessRunnable implements Runnable {
        final MainVerifyRunnable parent;

        MainVerifySuccessRunnable(MainVerifyRunnable parent) {
                this.parent = parent;
        }

        @Override
        public void run() {
                CommunityHelper.refreshContacts();
                this.parent.activity.goHome();
        }
}
