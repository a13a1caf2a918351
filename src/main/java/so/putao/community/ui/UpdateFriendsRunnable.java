/*
 * Posted by LoadRenrenFriendsThread through runOnUiThread; passes the activity's type3Users to
 * showUsers.
 */
package so.putao.community.ui;

class UpdateFriendsRunnable
    implements Runnable
{
    final LoadRenrenFriendsThread thread;

    UpdateFriendsRunnable(LoadRenrenFriendsThread loadrenrenfriendsthread)
    {
        thread = loadrenrenfriendsthread;
    }

    @Override
    public void run()
    {
        thread.activity.showUsers(thread.activity.type3Users);
    }
}
