/*
 * On the UI thread, casts the result to TimeLine and passes its statuses to onStatusesLoaded as
 * network 2.
 */
package so.putao.community.ui.view;

import so.putao.community.businessbean.TimeLine;

class TencentFeedUiUpdate implements Runnable {
    final TencentFeedCallback parent;
    final Object result;

    TencentFeedUiUpdate(TencentFeedCallback tencentfeedcallback, Object obj) {
        parent = tencentfeedcallback;
        result = obj;
    }

    public void run() {
        parent.owner.owner.onStatusesLoaded(((TimeLine) result).statuses, 2);
    }
}
