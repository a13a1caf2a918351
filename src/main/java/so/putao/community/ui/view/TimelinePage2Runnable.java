/*
 * On the UI thread, passes the statuses of the key 2 timeline result to loadStatuses under type
 * code 2.
 */
package so.putao.community.ui.view;

import so.putao.community.businessbean.TimeLine;

class TimelinePage2Runnable implements Runnable {

    final Object data;
    final TimelinePage2Callback owner;

    TimelinePage2Runnable(TimelinePage2Callback timelinePage2Callback, Object data) {
        this.owner = timelinePage2Callback;
        this.data = data;
    }

    @Override
    public void run() {
        // The result must be a TimeLine, because the cast throws for any other type.
        owner.owner.owner.loadStatuses(((TimeLine) data).statuses, 2);
    }
}
