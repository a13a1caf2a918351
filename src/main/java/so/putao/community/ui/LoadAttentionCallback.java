/*
 * Receives the list fetched by LoadAttentionThread and stores it as the activity's type1Users. It
 * then posts UpdateListRunnable through runOnUiThread, so that showUsers runs on the UI thread.
 */
package so.putao.community.ui;

import java.util.List;

import so.putao.community.ResultCallback2;

class LoadAttentionCallback
    implements ResultCallback2
{
    final LoadAttentionThread thread;

    LoadAttentionCallback(LoadAttentionThread loadattentionthread)
    {
        thread = loadattentionthread;
    }

    @Override
    public void onResult(Object obj)
    {
        thread.activity.type1Users = (List)obj;
        thread.activity.runOnUiThread(new UpdateListRunnable(this));
    }
}
