/*
 * Takes the same steps as SyncEventLogTask: finishSync(), then passes the activity and an event
 * name chosen by batchSize to com.d.a.a.a.
 */
package so.putao.community.ui;

class SyncEventLogTaskCopy implements Runnable
{
    final SyncActivity activity;

    SyncEventLogTaskCopy(SyncActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.finishSync();
        // The values 1, 2 and 3 each pick their own name; any other value makes no call.
        if (activity.batchSize == 1)
            com.d.a.a.a(activity, "1_1_2_SyncAllInfoEven");
        else if (activity.batchSize == 2)
            com.d.a.a.a(activity, "1_1_3_SyncHeadImgEven");
        else if (activity.batchSize == 3)
            com.d.a.a.a(activity, "1_1_4_SyncSnsInfoEven");
    }
}
