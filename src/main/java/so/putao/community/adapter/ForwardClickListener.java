/*
 * Handles a tap on a feed item's forward control for the status in holder.contact, using the
 * adapter's activity. A guest sees a login prompt whose positive button goes to
 * LoginDialogListener, and nothing else happens. Otherwise sns_id 3 opens RenrenShareActivity with
 * the status and its getContentId value, and any other sns_id opens WeiboForwardActivity, with a
 * token check first for 1 and 2.
 */
package so.putao.community.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContactHolder;
import so.putao.community.ui.RenrenShareActivity;
import so.putao.community.ui.WeiboForwardActivity;
import so.putao.community.ui.view.StatusTabView;
import so.putao.community.widget.AlertDialogBuilder;

class ForwardClickListener implements View.OnClickListener {
    final ContactFeedAdapter owner;
    final NativeContactHolder holder;
    ForwardClickListener(ContactFeedAdapter owner, NativeContactHolder holder) {
        this.owner= owner;
        this.holder= holder;
    }

    @Override
    public void onClick(View v) {
        // Checked before anything else, so a guest never reaches the token checks or a forward
        // screen.
        if (CommunityHelper.getPreferences().isGuest()) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(owner.activity);
            dialog.setTitle("提示")
                    .setMessage("您还没有登录，无法完成此操作")
                    .setPositiveButton("登录", new LoginDialogListener(this))
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }

        // This branch needs no stored token; the content id comes from getContentId, whereas
        // CommentClickListener passes idstr.
        if (holder.contact.status.sns_id == 3) {
            com.d.a.a.a(owner.activity, "v_1_8_1_RetweetRenren");
            Intent intent = new Intent(owner.activity, RenrenShareActivity.class);
            intent.putExtra("feed", holder.contact.status);
            intent.putExtra("uid", holder.contact.status.user.id);
            intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, holder.contact.status.getContentId());
            intent.putExtra(StatusTabView.EXTRA_OWNER_ID, holder.contact.status.user.id);
            owner.activity.startActivity(intent);
        } else {
            CommunityHelper.getPreferences();
            if (holder.contact.status.sns_id == 1) {
                com.d.a.a.a(owner.activity, "v_1_8_1_RetweetSina");
                //需要check新浪是否已经绑定
                if (CommunityHelper.getPreferences().sinaToken == null || "".equals(CommunityHelper
                        .getPreferences().sinaToken)) {
                    // A null or empty sinaToken ends the tap with a toast and no forward screen.
                    Toast.makeText(owner.activity, R.string.toke_tip_not_bind_sina, Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                CommunityHelper.getPreferences();
                if (holder.contact.status.sns_id == 2) {
                    com.d.a.a.a(owner.activity, "v_1_8_1_RetweetTencent");
                    //需要check腾讯是否已经绑定
                    if (CommunityHelper.getPreferences().tencentToken == null || "".equals(CommunityHelper
                            .getPreferences().tencentToken)) {
                        // The same stop for sns_id 2 when tencentToken is null or empty.
                        Toast.makeText(owner.activity, R.string.toke_tip_not_bind_tencent, Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                }
            }
            // Also reached for sns_id values other than 1, 2 and 3, which skip every token check.
            Intent intent = new Intent(owner.activity, WeiboForwardActivity.class);
            intent.putExtra("status_id", holder.contact
                    .status.idstr);
            intent.putExtra("sns_type", holder.contact
                    .status.sns_id);
            // Only a repost adds sns_content: user "A" posting "hi" gives "//@A: hi", placing the
            // current post before the original.
            if (holder.contact.status.retweeted_status != null) {
                intent.putExtra("sns_content", "//@" +
                        holder.contact.status.user.name + ": " + holder.contact.status.text);
            }
            owner.activity.startActivity(intent);
        }
    }
}
