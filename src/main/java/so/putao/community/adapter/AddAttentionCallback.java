/*
 * Handles the server reply to adding the accounts from a Catme row to the attention list. It is
 * created by CatmeAddClickListener together with the request and the list of AttentionInfo it
 * sent. When the parsed reply reports success, it puts each entry into the shared
 * AttentionActivity.attentionMap by s_id, syncs the same list into the attention table and asks
 * the activity to show its new-SNS dialog. An unsuccessful reply shows a failure toast, and
 * onFailure shows the text it receives.
 */
package so.putao.community.adapter;

import android.widget.Toast;

import java.util.List;

import so.putao.community.ResultCallback;
import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.ReportAttentionRequest;
import so.putao.community.ui.AttentionActivity;

class AddAttentionCallback implements ResultCallback {
   final CatmeAddClickListener listener;
   final ReportAttentionRequest request;
   /**
    * Raw List holding the AttentionInfo objects that were sent; onSuccess casts it back to
    * List<AttentionInfo> when it iterates.
    */
   final List attentions;

   AddAttentionCallback(CatmeAddClickListener listener, ReportAttentionRequest request, List attentions) {
      this.listener = listener;
      this.request = request;
      this.attentions = attentions;
   }

   @Override
   public void onSuccess(String data) {
      // request.getObject(data) parses the reply, and only its isSuccess flag chooses the branch.
      if (request.getObject(data).isSuccess() ) {
         com.d.a.a.a(listener.holder.owner.activity, "3_5_4_MicrAddAttentionSucc");
         Toast.makeText(listener.holder.owner.activity, "添加成功", Toast.LENGTH_LONG).show();
         // The map is updated before the table because CatmeAddClickListener checks the map's size
         // against maxAttentionCount, so the next add sees the new count.
         for (AttentionInfo attention : (List<AttentionInfo>)attentions) {
            AttentionActivity.attentionMap.put(attention.s_id, attention);
         }
         CommunityHelper.getDatabaseHelper().getAttentionDao().syncAttentions(attentions, 1);
         listener.holder.owner.activity.showNewSnsDialog();
      } else {
         com.d.a.a.a(listener.holder.owner.activity, "3_5_5_MicrAddAttentionFailed");
         Toast.makeText(listener.holder.owner.activity, "添加失败", Toast.LENGTH_LONG).show();
      }
   }

   @Override
   public void onFailure(String data) {
      Toast.makeText(listener.holder.owner.activity, data, Toast.LENGTH_LONG).show();
   }
}
