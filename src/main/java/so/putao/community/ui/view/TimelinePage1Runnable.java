/*
 * On the UI thread, passes the statuses of the key 1 timeline result to loadStatuses under type
 * code 1.
 */
package so.putao.community.ui.view;

import so.putao.community.businessbean.TimeLine;

class TimelinePage1Runnable implements Runnable {

    final Object data;
    final TimelinePage1Callback owner;

    TimelinePage1Runnable(TimelinePage1Callback timelinePage1Callback, Object data) {
        this.owner = timelinePage1Callback;
        this.data = data;
    }

    @Override
    public void run() {
        // The result must be a TimeLine, because the cast throws for any other type.
        owner.owner.owner.loadStatuses(((TimeLine) data).statuses, 1);
    }
}
