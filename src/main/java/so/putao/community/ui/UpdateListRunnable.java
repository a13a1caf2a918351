/*
 * Posted from LoadAttentionCallback to the UI thread; shows the activity's type1Users through
 * showUsers.
 */
package so.putao.community.ui;

class UpdateListRunnable
    implements Runnable
{
    final LoadAttentionCallback callback;

    UpdateListRunnable(LoadAttentionCallback loadattentioncallback)
    {
        callback = loadattentioncallback;
    }

    @Override
    public void run()
    {
        callback.thread.activity.showUsers(callback.thread.activity.type1Users);
    }
}
