/*
 * Stores the list fetched by LoadSecondListThread as the activity's type2Users. It then posts
 * UpdateSecondListRunnable through runOnUiThread, so the display happens on the UI thread.
 */
package so.putao.community.ui;

import java.util.List;

import so.putao.community.ResultCallback2;

class LoadSecondListCallback
    implements ResultCallback2
{
    final LoadSecondListThread thread;

    LoadSecondListCallback(LoadSecondListThread loadsecondlistthread)
    {
        thread = loadsecondlistthread;
    }

    @Override
    public void onResult(Object obj)
    {
        thread.activity.type2Users = (List)obj;
        thread.activity.runOnUiThread(new UpdateSecondListRunnable(this));
    }
}
