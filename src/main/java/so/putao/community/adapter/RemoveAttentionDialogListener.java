/*
 * Runs when the removal dialog's positive button is pressed. It dismisses the dialog, wraps the
 * long-pressed AttentionInfo in a one-element list and builds a RemoveAttentionRequest. It posts
 * that through CommunityHelper with a RemoveAttentionCallback, which reads the entry back through
 * this listener's outer field.
 */
package so.putao.community.adapter;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.RemoveAttentionRequest;

class RemoveAttentionDialogListener implements DialogInterface.OnClickListener {
   final AttentionLongClickListener outer;

   RemoveAttentionDialogListener(AttentionLongClickListener outer) {
      this.outer = outer;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      List<AttentionInfo> attentions = new ArrayList<AttentionInfo>();
      attentions.add(outer.info);
      RemoveAttentionRequest request = new RemoveAttentionRequest(attentions);
      CommunityHelper.postWithActivityDialog(outer.holder.adapter.activity, null, request.getData(), new RemoveAttentionCallback(this, request));
   }
}
