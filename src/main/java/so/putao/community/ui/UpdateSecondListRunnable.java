/*
 * Run on the UI thread after LoadSecondListCallback; passes the activity's type2Users to
 * showUsers.
 */
package so.putao.community.ui;

class UpdateSecondListRunnable
    implements Runnable
{
    final LoadSecondListCallback callback;

    UpdateSecondListRunnable(LoadSecondListCallback loadsecondlistcallback)
    {
        callback = loadsecondlistcallback;
    }

    @Override
    public void run()
    {
        callback.thread.activity.showUsers(callback.thread.activity.type2Users);
    }
}
