/*
 * Handles the server reply to adding attentions for the list held here. A transport failure shows
 * its message as a toast. A reply that parses as successful puts each AttentionInfo into the
 * static AttentionActivity.attentionMap by s_id, syncs the list to the attention DAO and refreshes
 * the activity's adapter.
 */
package so.putao.community.ui;

import android.widget.Toast;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.ReportAttentionRequest;

class AddAttentionCallback
    implements ResultCallback
{
    final AddAttentionDataActivity activity;
    final ReportAttentionRequest request;
    final List list;

    AddAttentionCallback(AddAttentionDataActivity addattentiondataactivity, ReportAttentionRequest reportattentionrequest, List list1)
    {
        activity = addattentiondataactivity;
        request = reportattentionrequest;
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
        // The raw reply is parsed by the request object that was sent, and only its success flag
        // is checked. A failed reply shows fixed text and leaves the map and the database
        // unchanged.
        if (request.getObject(s).isSuccess())
        {
            com.d.a.a.a(activity, "3_5_4_MicrAddAttentionSucc");
            Toast.makeText(activity, "\u6dfb\u52a0\u6210\u529f", Toast.LENGTH_LONG).show();
            for (AttentionInfo attentioninfo : (List<AttentionInfo>) list)
            {
                // An s_id already in the map is overwritten, so the map keeps one entry per id.
                AttentionActivity.attentionMap.put(attentioninfo.s_id, attentioninfo);
            }
            CommunityHelper.getDatabaseHelper().getAttentionDao().syncAttentions(list, 1);
            activity.adapter.notifyDataSetChanged();
            return;
        } else
        {
            com.d.a.a.a(activity, "3_5_5_MicrAddAttentionFailed");
            Toast.makeText(activity, "\u6dfb\u52a0\u5931\u8d25", Toast.LENGTH_LONG).show();
            return;
        }
    }
}
