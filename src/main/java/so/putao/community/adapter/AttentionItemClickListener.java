/*
 * Opens the detail screen for a tapped attention row and marks that entry read. onClick builds a
 * NativeContact from the AttentionInfo and takes its display name from
 * SnsGroupDataManager.snsContactsMap when a matching entry has a nonzero id. It serializes a
 * one-element RelationInfo list into contact.sns_list with Gson. It then updates the read state in
 * the database, the row's time color, the item and the shared attentionMap, and starts
 * WeiboDetailNoProfileActivity with the contact as an extra.
 */
package so.putao.community.adapter;

import android.content.Intent;
import android.view.View;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsGroupDataManager;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.AttentionActivity;
import so.putao.community.ui.WeiboDetailNoProfileActivity;

class AttentionItemClickListener implements View.OnClickListener {
   final AttentionItemHolder holder;
   final AttentionAdapter adapter;
   final AttentionInfo info;

   AttentionItemClickListener(AttentionItemHolder holder, AttentionAdapter adapter, AttentionInfo info) {
      this.holder = holder;
      this.adapter = adapter;
      this.info = info;
   }

   @Override
   public void onClick(View v) {
      // Turns new_status_time from epoch milliseconds into a 14-digit yyyyMMddHHmmss number in the
      // default time zone for the detail screen; the item keeps its milliseconds.
      DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
      long newStatusTime = Long.parseLong(simpleDateFormat.format(new Date(info.new_status_time)));
      NativeContact contact = new NativeContact();
      contact.s_id = info.s_id;
      contact.sns_id = info.sns_id;
      contact.sns_name = info.sns_name;
      contact.avatar_img_url = info.avatar_url;
      contact.new_weibo_time = newStatusTime;
      // The name starts empty and is replaced only by a local contact whose id is not 0.
      contact.setName("");
      if (SnsGroupDataManager.snsContactsMap != null) {
         NativeContact source = SnsGroupDataManager.snsContactsMap.get(info.s_id);
         if (source != null && source.id != 0) {
            contact.name = source.name;
         }
      }
      // The relation copies sns_id, s_id, name and avatar URL from the contact, with 0 and 0L in
      // the two numeric slots.
      RelationInfo relation = new RelationInfo(contact.sns_id, contact.s_id, contact.sns_name, 0, contact.avatar_img_url, 0L);
      List<RelationInfo> relations = new ArrayList<RelationInfo>();
      relations.add(relation);
      // The TypeToken subclass supplies the generic List<RelationInfo> type, which a class literal
      // cannot express because of erasure.
      contact.sns_list = new com.google.gson.Gson().toJson(relations
      , new RelationListGsonTypeToken(this).getType());
      CommunityHelper.getDatabaseHelper().getAttentionDao().markRead(info);
      // Greying the time right away replaces the unread orange set by AttentionItemHolder without
      // waiting for the list to rebuild.
      holder.timeView.setTextColor(holder.adapter.activity.getResources().getColor(R.color.ffcccccc));
      info.readed = 1;
      // The shared map's entry for this s_id is flagged too and put back, so code reading
      // attentionMap sees it as read.
      AttentionInfo inforRead = AttentionActivity.attentionMap.get(info.s_id);
      inforRead.readed = 1;
      AttentionActivity.attentionMap.put(info.s_id, inforRead);
      Intent intent = new Intent(holder.adapter.activity, WeiboDetailNoProfileActivity.class);
      intent.putExtra("contact", contact);
      holder.adapter.activity.startActivity(intent);
   }
}
