/*
 * On the UI thread, casts the result to TimeLine and passes its statuses to onStatusesLoaded as
 * network 1.
 */
package so.putao.community.ui.view;

import so.putao.community.businessbean.TimeLine;

class SinaFeedUiUpdate implements Runnable {
    final SinaFeedCallback parent;
    final Object result;

    SinaFeedUiUpdate(SinaFeedCallback sinafeedcallback, Object obj) {
        parent = sinafeedcallback;
        result = obj;
    }

    public void run() {
        parent.owner.owner.onStatusesLoaded(((TimeLine) result).statuses, 1);
    }
}
