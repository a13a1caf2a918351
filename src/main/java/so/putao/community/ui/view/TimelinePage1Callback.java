/*
 * Receives the timeline result for key 1 and posts it to the activity's UI thread in a
 * TimelinePage1Runnable, so no views are touched on the calling thread.
 */
package so.putao.community.ui.view;

import so.putao.community.ResultCallback2;

class TimelinePage1Callback implements ResultCallback2 {

    final RelationLoadTask owner;

    TimelinePage1Callback(RelationLoadTask relationLoadTask) {
        this.owner = relationLoadTask;
    }

    @Override
    public void onResult(Object result) {
        owner.owner.getActivity().runOnUiThread(new TimelinePage1Runnable(this, result));
    }
}
