/*
 * Binds one attention row of AttentionAdapter when constructed and wires its click and long-click
 * handlers. The constructor finds the views, loads the avatar and shows the SNS name. When
 * snsContactsMap has a contact with a nonzero id for this s_id, it also shows that contact's name
 * in parentheses. JSON content is parsed into a Status that gives the text and the time, and the
 * time's color shows whether the entry is read. A logo chosen by sns_id finishes the row.
 */
package so.putao.community.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsGroupDataManager;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.widget.CornerImageViewCircle;

public class AttentionItemHolder {
   final AttentionAdapter adapter;
   View rootView;
   CornerImageViewCircle avatar;
   TextView snsNameView;
   TextView nameView;
   TextView timeView;
   TextView contentView;
   ImageView logoView;
   int position;

   public AttentionItemHolder(AttentionAdapter adapter, View view, int pos) {
      this.adapter = adapter;
      this.position = pos;
      rootView = view.findViewById(R.id.myFocusonView);
      avatar = (CornerImageViewCircle) view.findViewById(R.id.icon);
      snsNameView = (TextView) view.findViewById(R.id.snsName);
      nameView = (TextView) view.findViewById(R.id.name);
      timeView = (TextView) view.findViewById(R.id.sns_time);
      contentView = (TextView) view.findViewById(R.id.sns_content);
      logoView = (ImageView) view.findViewById(R.id.sns_logo);
      final AttentionInfo info = adapter.attentions.get(pos);
      // For sns_id 3 the loader is called with a 79 by 79 size; every other network gets the round
      // default photo as both drawables.
      if (info.sns_id == 3) {
         CommunityHelper.getInstance().getImageLoader().displayImage(info.avatar_url, avatar, 79, 79);
      } else {
         CommunityHelper.getInstance().getImageLoader().displayImage(info.avatar_url, avatar, adapter.activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle), adapter.activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle));
      }
      snsNameView.setText(info.sns_name);
      // An empty name is shown when there is no map, no entry for s_id, or an entry whose id is 0.
      if (SnsGroupDataManager.snsContactsMap != null && SnsGroupDataManager.snsContactsMap.get(info.s_id) != null) {
         NativeContact source = SnsGroupDataManager.snsContactsMap.get(info.s_id);
         if (source.id != 0) {
            nameView.setText("(" + source.name + ")");
         } else {
            nameView.setText("");
         }
      } else {
         nameView.setText("");
      }

      // Only content that starts with '{' is parsed as JSON; any other content leaves text, time
      // and time color as the layout set them.
      if (info.content != null && info.content.startsWith("{")) {
         Status status = new com.google.gson.Gson().fromJson(info.content, Status.class);
         // For sns_id 3 the title comes first, then a space and the text when text is present;
         // other networks show the text alone.
         if (status.sns_id == 3) {
            String content = status.title;
            if (status.text != null) {
               content += " " + status.text;
            }
            contentView.setText(content);
         } else {
            contentView.setText(status.text);
         }
         DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
         try {
            // getLongTime is a yyyyMMddHHmmss number that is parsed back into a Date; a value that
            // fails to parse is printed and the time text stays unchanged.
            Date time = simpleDateFormat.parse(status.getLongTime() + "");
            timeView.setText(Status.getTime(time.getTime()));
         } catch (Exception e) {
            e.printStackTrace();
         }
         // readed 0 means unread and colors the time orange (255, 145, 27); read entries use the
         // ffcccccc resource, the same color the click listener sets.
         if (info.readed == 0) {
            int color = Color.rgb(0xff, 0x91, 0x1b);
            timeView.setTextColor(color);
         } else {
            int color = adapter.activity.getResources().getColor(R.color.ffcccccc);
            timeView.setTextColor(color);
         }
      }
      // Values 1, 2 and 3 pick the three network logos; any other sns_id leaves logoView as the
      // layout set it.
      switch (info.sns_id) {
         case 1://新浪微博
            logoView.setImageResource(R.drawable.icon_s_24);
            break;
         case 2://腾讯微博
            logoView.setImageResource(R.drawable.icon_t_24);
            break;
         case 3://人人网
            logoView.setImageResource(R.drawable.icon_r_24);
            break;
         default:
            break;
      }
      // Both listeners receive this holder so they can later reach the adapter's activity, its
      // list and the time view.
      rootView.setOnClickListener(new AttentionItemClickListener(this, adapter, info));
      rootView.setOnLongClickListener(new AttentionLongClickListener(this, adapter, info));
   }
}
