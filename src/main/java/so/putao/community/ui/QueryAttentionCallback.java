/*
 * Applies the reply of an attention query to AttentionActivity. A successful reply replaces
 * attentionList. An empty list only shows the empty view. Otherwise the list is synced to the
 * database, sorted with AttentionComparator and indexed by s_id into a new static attentionMap. It
 * is then shown through a fresh AttentionAdapter whose recent messages start empty. Those are
 * filled from the preferences' cached messageList when it has entries.
 */
package so.putao.community.ui;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import so.putao.community.CommunityHelper;
import so.putao.community.adapter.AttentionAdapter;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.QueryAttentionRequest;
import so.putao.community.http.bean.QueryAttentionResponse;
import so.putao.community.ResultCallback;
import com.obvezo.core.util.AttentionComparator;

class QueryAttentionCallback
    implements ResultCallback
{
    final AttentionActivity activity;
    final QueryAttentionRequest request;

    QueryAttentionCallback(AttentionActivity attentionactivity, QueryAttentionRequest queryattentionrequest)
    {
        activity = attentionactivity;
        request = queryattentionrequest;
    }

    @Override
    public void onFailure(String s)
    {
        Toast.makeText(activity, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String s)
    {
        QueryAttentionResponse response = request.getObject(s);
        if (response.isSuccess())
        {
            activity.attentionList = response.attention_list;
            // Returning here skips the sync, the map rebuild and the adapter reset. attentionMap
            // and the adapter keep their old contents while attentionList is already null or
            // empty.
            if (activity.attentionList == null || activity.attentionList.size() == 0)
            {
                activity.emptyView.setVisibility(View.VISIBLE);
                return;
            }
            activity.emptyView.setVisibility(View.GONE);
            // Syncing runs before sorting, so the database receives the list in reply order.
            CommunityHelper.getDatabaseHelper().getAttentionDao().syncAttentions(activity.attentionList, 1);
            AttentionComparator comparator = new AttentionComparator();
            Collections.sort(activity.attentionList, comparator);
            // A fresh map replaces the old one, so ids the server no longer returns disappear. A
            // repeated s_id keeps the entry that comes later in sorted order.
            AttentionActivity.attentionMap = new HashMap();
            for (AttentionInfo attentioninfo : activity.attentionList)
            {
                AttentionActivity.attentionMap.put(attentioninfo.s_id, attentioninfo);
            }

            activity.recentMessages = new ArrayList();
            activity.adapter = new AttentionAdapter(activity, activity.attentionList, activity.recentMessages);
            AttentionActivity.focusList.setAdapter(activity.adapter);
            if (CommunityHelper.getPreferences().messageList != null && CommunityHelper.getPreferences().messageList.size() > 0)
            {
                activity.updateRecentMessages(CommunityHelper.getPreferences().messageList);
                return;
            }
        } else
        {
            // An unsuccessful reply shows fixed text and leaves attentionList and the view
            // unchanged.
            Toast.makeText(activity, "\u4e0e\u670d\u52a1\u5668\u4ea4\u4e92\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_LONG).show();
        }
    }
}
