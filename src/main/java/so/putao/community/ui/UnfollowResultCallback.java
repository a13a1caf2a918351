/*
 * Processes the reply to an unfollow request for the stored list. A transport failure shows its
 * text as a long toast. On success every AttentionInfo leaves AttentionActivity.attentionMap by
 * s_id and is deleted through the attention DAO, and the adapter is then notified. A reply flagged
 * unsuccessful only shows fixed text.
 */
package so.putao.community.ui;

import android.widget.Toast;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.RemoveAttentionRequest;

class UnfollowResultCallback
    implements ResultCallback
{
    final AddAttentionDataActivity activity;
    final RemoveAttentionRequest request;
    final List list;

    UnfollowResultCallback(AddAttentionDataActivity addattentiondataactivity, RemoveAttentionRequest removeattentionrequest, List list1)
    {
        activity = addattentiondataactivity;
        request = removeattentionrequest;
        list = list1;
    }

    @Override
    public void onFailure(String s)
    {
        Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String s)
    {
        // Only the parsed reply's success flag is checked; the list itself is not compared with
        // anything in the reply.
        if (request.getObject(s).isSuccess())
        {
            com.d.a.a.a(activity, "3_5_6_MicrUnfollowSucc");
            Toast.makeText(activity, "\u5220\u9664\u6210\u529f", Toast.LENGTH_LONG).show();
            for (AttentionInfo attentioninfo : (List<AttentionInfo>) list)
            {
                // Each item is removed from the map and the database before the next one. An
                // exception midway leaves the later items in place.
                AttentionActivity.attentionMap.remove(attentioninfo.s_id);
                CommunityHelper.getDatabaseHelper().getAttentionDao().deleteAttention(attentioninfo);
            }

            activity.adapter.notifyDataSetChanged();
            return;
        } else
        {
            Toast.makeText(activity, "\u5220\u9664\u5931\u8d25", Toast.LENGTH_LONG).show();
            return;
        }
    }
}
