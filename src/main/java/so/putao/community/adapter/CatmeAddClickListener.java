/*
 * Handles the add button of a Catme row in AttentionAdapter. When AttentionActivity.attentionMap
 * already holds maxAttentionCount entries, it only shows a limit toast. Otherwise it builds a
 * one-element AttentionInfo list from the message's s_id, sns_id, avatar and name, and wraps it in
 * a ReportAttentionRequest. It posts that through CommunityHelper with the activity's dialog and
 * hands the list to AddAttentionCallback, so a successful reply adds the same entries locally.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.CatmeMessage;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.ReportAttentionRequest;
import so.putao.community.ui.AttentionActivity;

class CatmeAddClickListener implements View.OnClickListener {
   final CatmeHolder holder;
   final AttentionAdapter adapter;
   final CatmeMessage message;

   CatmeAddClickListener(CatmeHolder holder, AttentionAdapter adapter, CatmeMessage message) {
      this.holder = holder;
      this.adapter = adapter;
      this.message = message;
   }

   @Override
   public void onClick(View v) {
      // The limit is checked against the shared map, not the adapter's list; with a limit of 10
      // and 10 entries, no request is sent.
      if (AttentionActivity.attentionMap.size() >= CommunityHelper.getPreferences().maxAttentionCount) {
         Toast.makeText(holder.owner.activity, "特别订阅人数已达上限，请在特别订阅界面修改后再添加", Toast.LENGTH_LONG).show();
      } else {
         List<AttentionInfo> attentions = new ArrayList<AttentionInfo>();
         AttentionInfo attention = new AttentionInfo();
         attention.s_id = message.s_id;
         attention.sns_id = message.sns_id;
         attention.avatar_url = message.avatarUrl;
         attention.sns_name = message.snsName;
         attentions.add(attention);
         // The first argument is null here; the request carries only the new list.
         ReportAttentionRequest request = new ReportAttentionRequest(null, attentions);
         CommunityHelper.postWithActivityDialog(holder.owner.activity, null, request.getData(), new AddAttentionCallback(this, request, attentions));
      }
   }
}
