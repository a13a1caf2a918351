/*
 * Binds one Catme row of AttentionAdapter in its constructor. It finds the views, makes the
 * recommendation area visible and fills the time text from the catme_time format string. It picks
 * the network icon by sns_id, loads the avatar with the round default photo as both drawables,
 * sets the name, and attaches a CatmeAddClickListener to the add button.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.CatmeMessage;
import so.putao.community.widget.CornerImageViewCircle;

public class CatmeHolder {
   final AttentionAdapter owner;
   TextView nameView;
   LinearLayout itemLayout;
   CornerImageViewCircle avatar;
   TextView addButton;
   TextView attentionButton;
   LinearLayout recommendLayout;
   TextView catTime;
   ImageView snsIcon;

   public CatmeHolder(AttentionAdapter owner, View view, final CatmeMessage message) {
      this.owner = owner;
      itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
      avatar = (CornerImageViewCircle) view.findViewById(R.id.drag_list_item_image);
      nameView = (TextView) view.findViewById(R.id.drag_list_item_text);
      addButton = (TextView) view.findViewById(R.id.addAttention);
      // attentionButton is found by the same addAttention id as addButton, so both fields point at
      // the same view.
      attentionButton = (TextView) view.findViewById(R.id.addAttention);
      recommendLayout = (LinearLayout) view.findViewById(R.id.recommendLayout);
      snsIcon = (ImageView) view.findViewById(R.id.snsIcon);
      catTime = (TextView) view.findViewById(R.id.catTime);
      // The recommendation area is forced visible whatever the layout's default is.
      recommendLayout.setVisibility(View.VISIBLE);
      // String.format fills the catme_time resource's placeholder with catmeTime, using the
      // default locale.
      catTime.setText(String.format(view.getResources().getString(R.string.catme_time), message.catmeTime));
      // Values 1, 2 and 3 pick the three network icons; any other value leaves snsIcon as the
      // layout set it.
      switch (message.sns_id) {
         case 1://新浪微博
            snsIcon.setImageResource(R.drawable.icon_s_24);
            break;
         case 2://腾讯微博
            snsIcon.setImageResource(R.drawable.icon_t_24);
            break;
         case 3://人人网
            snsIcon.setImageResource(R.drawable.icon_r_24);
            break;
         default:
            break;
      }
      CommunityHelper.getInstance().getImageLoader().displayImage(message.avatarUrl, avatar, owner.activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle), owner.activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle));
      nameView.setText(message.snsName);
      // The listener receives this holder so it can reach the owner activity for toasts and the
      // post dialog.
      addButton.setOnClickListener(new CatmeAddClickListener(this, owner, message));
   }
}
