/*
 * Turns a tap on a post author's avatar into one of three screens. The current user goes to their
 * own page. Any other author is looked up in the sns table and then the mobile table to get a
 * contact key, and that key selects a stored NativeContact. A found contact opens CardActivity.
 * Otherwise a NativeContact is built from the Status and sent to WeiboDetailNoProfileActivity. The
 * Status and Activity are fixed at construction and read again on every click.
 */
package so.putao.community.businessbean;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.google.gson.Gson;
import com.d.a.a;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.UserSession;
import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.CardActivity;
import so.putao.community.ui.SelfActivity;
import so.putao.community.ui.WeiboDetailNoProfileActivity;

/**
 * Handles an avatar tap by opening the user's own page, the saved contact's card, or a placeholder
 * detail page.
 */
class AuthorIconClickListener implements View.OnClickListener {
    /**
     * The post whose author was tapped; its user must be non-null, since user.id is read on every
     * click.
     */
    final Status status;
    /**
     * Serves both as the Intent context and as the Activity that starts each screen.
     */
    final Activity mContext;


    AuthorIconClickListener(Status status, Activity context) {
        this.status = status;
        this.mContext = context;
    }


    /**
     * The a.a call runs first, whichever branch follows.
     */
    public void onClick(View v) {
        a.a(mContext, "v_1_8_1_ContentClickAvatar");
        CommunityHelper.getPreferences();
        // The current user's own posts always go to SelfActivity, and no database lookup happens
        // for them.
        if (UserSession.isSelf(this.status.user.id, this.status.sns_id)) {
            // No extras are attached; SelfActivity gets only the context.
            Intent intent = new Intent(mContext, SelfActivity.class);
            mContext.startActivity(intent);
        } else {
            // Only the first matching row is read, from column index 14. If there are no rows, the
            // id stays 0.
            Cursor con = CommunityHelper.getDatabaseHelper().getSnsDao()
                    .querySnsProjection(this.status.user.id, this.status.sns_id);
            long relationshipid = 0;
            if (con.moveToFirst()) {
                relationshipid = con.getLong(14);
            }
            // The cursor is closed before the second table lookup, whether or not a row matched.
            con.close();
            // When relationshipid is 0, the map lookup below still runs, using this initial key.
            String contactKey = "";
            // The contact table is consulted only for a nonzero id.
            if (relationshipid != 0) {
                contactKey = CommunityHelper.getDatabaseHelper().getMobileDao().getMobileSummary(
                        relationshipid);
            }
            // The result is cast to NativeContact; a null result selects the placeholder branch.
            NativeContact contact = (NativeContact) CommunityHelper.getContactStore().getContactMap().get(contactKey);
            // When a stored contact exists, its card opens and the placeholder below is not built.
            if (contact != null) {
                Intent intent = new Intent(mContext,
                        CardActivity.class);
                intent.putExtra("contact", contact);
                // Only this branch sets "source"; the placeholder branch passes the contact
                // without it.
                intent.putExtra("source", 1);
                mContext.startActivity(intent);
            } else {
                // With no stored contact, a placeholder is built from the status's user id,
                // network, name and large avatar.
                NativeContact contactHolder = new NativeContact();
                // Every placeholder gets is_attention 1, whatever the author's actual relation.
                contactHolder.is_attention = 1;
                contactHolder.s_id = this.status.user.id;
                contactHolder.sns_id = this.status.sns_id;
                contactHolder.sns_name = this.status.name;
                contactHolder.name = this.status.name;
                contactHolder.avatar_img_url = this.status.user.avatar_large;
                // The RelationInfo is built from the same values as the placeholder, so both
                // describe one network account.
                RelationInfo relate = new RelationInfo(contactHolder.sns_id, contactHolder.s_id,
                        contactHolder.sns_name, 0, contactHolder.avatar_img_url, 0L);
                // The list always holds exactly one entry, the tapped author.
                List<RelationInfo> sns_list = new ArrayList<RelationInfo>();
                sns_list.add(relate);
                // Needs the list type from RelationListTypeToken, since sns_list holds the result of this
                // call rather than the list itself.
                contactHolder.sns_list = new Gson().toJson(
                        sns_list,
                        new RelationListTypeToken(this).getType());
                Intent intent = new Intent(mContext,
                        WeiboDetailNoProfileActivity.class);
                // Uses the same "contact" extra key as the CardActivity branch.
                intent.putExtra("contact", contactHolder);
                mContext.startActivity(intent);
            }
        }

    }
}
