/*
 * On a long press of an attention row, asks for confirmation with a dialog. Its positive button
 * runs RemoveAttentionDialogListener, which reads the holder and the AttentionInfo kept here to
 * send the removal. The negative button has a null listener.
 */
package so.putao.community.adapter;

import android.view.View;

import so.putao.community.widget.AlertDialogBuilder;
import so.putao.community.http.bean.AttentionInfo;

class AttentionLongClickListener implements View.OnLongClickListener {
   final AttentionItemHolder holder;
   final AttentionAdapter adapter;
   final AttentionInfo info;

   AttentionLongClickListener(AttentionItemHolder holder, AttentionAdapter adapter, AttentionInfo info) {
      this.holder = holder;
      this.adapter = adapter;
      this.info = info;
   }

   @Override
   public boolean onLongClick(View v) {
      new AlertDialogBuilder(holder.adapter.activity).setTitle("提示").setMessage("确认删除特别关注？").setIconVisible(true).setPositiveButton("确定", new RemoveAttentionDialogListener(this)).setNegativeButton("取消", null).show();
      // Returning true consumes the event, so the row's click handler does not fire.
      return true;
   }
}
