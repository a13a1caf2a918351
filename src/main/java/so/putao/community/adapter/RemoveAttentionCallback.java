/*
 * Handles the server reply to removing one attention entry. It reaches the entry, the holder and
 * the adapter through RemoveAttentionDialogListener's outer AttentionLongClickListener. When the
 * parsed reply reports success, it removes the entry from the shared attentionMap, the attention
 * table and the adapter's list, then refreshes the list. An unsuccessful reply or an onFailure
 * call shows a toast.
 */
package so.putao.community.adapter;

import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.RemoveAttentionRequest;
import so.putao.community.ui.AttentionActivity;

class RemoveAttentionCallback implements ResultCallback {
   final RemoveAttentionDialogListener outer;
   final RemoveAttentionRequest request;

   RemoveAttentionCallback(RemoveAttentionDialogListener outer, RemoveAttentionRequest request) {
      this.outer = outer;
      this.request = request;
   }

   @Override
   public void onSuccess(String data) {
      if (request.getObject(data).isSuccess()) {
         com.d.a.a.a(outer.outer.holder.adapter.activity, "3_5_6_MicrUnfollowSucc");
         Toast.makeText(outer.outer.holder.adapter.activity, "删除成功", Toast.LENGTH_LONG).show();
         AttentionActivity.attentionMap.remove(outer.outer.info.s_id);
         CommunityHelper.getDatabaseHelper().getAttentionDao().deleteAttention(outer.outer.info);
         int i = 0;
         // Entries match by s_id equality and only the first match is removed. The break right
         // after remove stops the for-each before its iterator advances over the changed list,
         // which could otherwise throw ConcurrentModificationException.
         for (AttentionInfo attention : outer.outer.holder.adapter.attentions) {
            if (outer.outer.info.s_id.equals(attention.s_id)) {
               outer.outer.holder.adapter.attentions.remove(i);
               break;
            }
            i++;
         }

         // The refresh makes getCount recount, so the separator and Catme rows come back once the
         // list is below maxAttentionCount.
         outer.outer.holder.adapter.notifyDataSetChanged();

      } else {
         Toast.makeText(outer.outer.holder.adapter.activity, "删除失败", Toast.LENGTH_LONG).show();
      }
   }

   @Override
   public void onFailure(String data) {
      Toast.makeText(outer.outer.holder.adapter.activity, data, Toast.LENGTH_LONG).show();
   }
}
