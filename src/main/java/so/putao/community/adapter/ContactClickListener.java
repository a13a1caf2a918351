/*
 * Handles a tap on a feed item's contact, first clearing its isNewWeibo flag. A contact with a
 * non-zero id takes sns_list from the contact-store entry found through its first mobile and opens
 * CardActivity. With id 0, a contact that UserSession.isSelf accepts opens SelfActivity; any other
 * gets a fresh NativeContact built from the status's user and opens WeiboDetailNoProfileActivity.
 */
package so.putao.community.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.UserSession;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.NativeContactHolder;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.CardActivity;
import so.putao.community.ui.SelfActivity;
import so.putao.community.ui.WeiboDetailNoProfileActivity;

class ContactClickListener implements View.OnClickListener {
    final ContactFeedAdapter owner;
    final NativeContactHolder holder;
    ContactClickListener(ContactFeedAdapter owner, NativeContactHolder holder) {
        this.owner= owner;
        this.holder= holder;
    }

    @Override
    public void onClick(View v) {
        holder.contact.isNewWeibo = false;
        if (holder.contact.id != 0) {
            Map<String, NativeContact> localContacts = CommunityHelper.getContactStore().getContactMap();
            Map<String, String> mobiles = holder.contact.mobiles;
            // The loop breaks after its first key, so only one mobile's store entry supplies
            // sns_list, and the map's key order decides which; with no mobiles, sns_list keeps its
            // current value.
            for (Iterator<String> iterator = mobiles.keySet().iterator(); iterator.hasNext(); ) {
                NativeContact localContact = localContacts.get(mobiles.get(iterator.next()));
                holder.contact.sns_list = localContact.sns_list;
                break;
            }

            com.d.a.a.a(owner.activity, "1_3_1_SnsLookCardEven");
            Intent intent = new Intent(owner.activity, CardActivity.class);
            intent.putExtra("contact", holder.contact);
            intent.putExtra("source", 1);
            owner.activity.startActivity(intent);
        } else {
            CommunityHelper.getPreferences();
            // When UserSession.isSelf accepts this s_id and sns_id, SelfActivity opens and nothing
            // below runs.
            if(UserSession.isSelf(holder.contact.s_id, holder.contact.sns_id)) {
                Intent intent = new Intent(owner.activity, SelfActivity.class);
                intent.putExtra("source", 1);
                owner.activity.startActivity(intent);
                return;
            }

            // The new contact has is_attention set to 1 and takes s_id and avatar from the
            // status's user rather than from holder.contact; name fills both name and sns_name.
            NativeContact contact = new NativeContact();
            contact.is_attention = 1;
            contact.s_id = holder.contact.status.user.id;
            contact.sns_id = holder.contact.sns_id;
            contact.sns_name = holder.contact.name;
            contact.name = holder.contact.name;
            contact.avatar_img_url = holder.contact.status.user.avatar_large;

            // The single RelationInfo repeats the new contact's sns_id, s_id, name and avatar,
            // with 0 and 0L for the remaining two arguments.
            RelationInfo relationInfo = new RelationInfo(contact.sns_id, contact.s_id,
                    contact.sns_name, 0, contact.avatar_img_url, 0L);

            List<RelationInfo> list = new ArrayList<>();
            list.add(relationInfo);

            // The one-element list goes to Gson.toJson with the list type from ContactRelationsType, and
            // the result becomes sns_list.
            contact.sns_list = new Gson().toJson(list,
                    new ContactRelationsType(this).getType());

            Intent intent = new Intent(owner.activity, WeiboDetailNoProfileActivity.class);
            intent.putExtra("contact", contact);
            owner.activity.startActivity(intent);
        }
    }
}
