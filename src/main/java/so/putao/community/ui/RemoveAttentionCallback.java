/*
 * Handles the server reply to removing attentions for the list held here. On a successful reply
 * each AttentionInfo is removed from the static AttentionActivity.attentionMap by s_id and deleted
 * through the attention DAO. The activity's adapter is then notified. An unsuccessful reply shows
 * fixed text and leaves the map and the database untouched.
 */
package so.putao.community.ui;

import android.widget.Toast;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.RemoveAttentionRequest;

class RemoveAttentionCallback
    implements ResultCallback
{
    final AddAttentionDataActivity activity;
    final RemoveAttentionRequest request;
    final List list;

    RemoveAttentionCallback(AddAttentionDataActivity addattentiondataactivity, RemoveAttentionRequest removeattentionrequest, List list1)
    {
        activity = addattentiondataactivity;
        request = removeattentionrequest;
        list = list1;
    }

    @Override
    public void onFailure(String s)
    {
        // A transport failure shows the message it was given, as a long toast.
        Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String s)
    {
        // The reply is parsed by the request object that was sent, and only its success flag
        // decides the branch.
        if (request.getObject(s).isSuccess())
        {
            com.d.a.a.a(activity, "3_5_6_MicrUnfollowSucc");
            Toast.makeText(activity, "\u5220\u9664\u6210\u529f", Toast.LENGTH_LONG).show();
            for (AttentionInfo attentioninfo : (List<AttentionInfo>) list)
            {
                // Removal from the map and deletion from the database happen item by item. If one
                // call throws, earlier items are already gone and later ones remain.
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
