/*
 * UI-thread runnable posted by VerificationPollTask after a successful poll. It refreshes contacts
 * through CommunityHelper, then calls goHome on ValidationActivity.
 */
package so.putao.community.ui;

import so.putao.community.CommunityHelper;

class VerificationSuccessTask implements Runnable {
    final VerificationPollTask pollTask;

    VerificationSuccessTask(final VerificationPollTask that) {
        pollTask = that;
    }

    @Override
    public void run() {
        CommunityHelper.refreshContacts();
        pollTask.activity.goHome();
    }
}
