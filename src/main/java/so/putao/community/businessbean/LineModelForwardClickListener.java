/*
 * Decides what a tap on a post's forward button does. Guests get a login dialog. Renren posts open
 * RenrenShareActivity with the whole Status and ids taken from it. Other posts open
 * WeiboForwardActivity with the status id and network, but Sina and Tencent first need a nonempty
 * stored token. Each path that proceeds calls a.a with an event string for its network, except for
 * networks outside the three known ones.
 */
package so.putao.community.businessbean;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.d.a.a;

import so.putao.community.R;
import so.putao.community.CommunityHelper;
import so.putao.community.ui.RenrenShareActivity;
import so.putao.community.ui.WeiboForwardActivity;
import so.putao.community.ui.view.StatusTabView;
import so.putao.community.widget.AlertDialogBuilder;

/**
 * The forward action, which branches on guest state, then on Renren, then on Sina or Tencent.
 */
class LineModelForwardClickListener implements View.OnClickListener {
    /**
     * The post being forwarded; user must be non-null on every non-guest path.
     */
    final Status status;
    final Activity mContext;


    LineModelForwardClickListener(Status status, Activity context) {
        this.status = status;
        this.mContext = context;
    }


    /**
     * Guests only get the login prompt. No forward screen opens, and the login choice is handled
     * by ForwardLoginListener.
     */
    public void onClick(View v) {
        if (CommunityHelper.getPreferences().isGuest()) {
            new AlertDialogBuilder(mContext).setTitle("提示")
                    .setMessage("您还没有登录，无法完成此操作").setPositiveButton("登录", new ForwardLoginListener(this))
                    .setNegativeButton("取消", null).show();
        } else if (this.status.sns_id == CommunityHelper.getPreferences().RENREN) {
            // Renren has no token check, so a.a here always comes before the Intent is started.
            a.a(this.mContext, "v_1_8_1_RetweetRenren");
            Intent intent = new Intent(mContext,
                    RenrenShareActivity.class);
            // Same extras as the comment listener's Renren path, but with no attachment check or
            // commentablum flag.
            intent.putExtra("feed", this.status);
            intent.putExtra("uid", this.status.user.id);
            intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, this.status.getContentId());
            intent.putExtra(StatusTabView.EXTRA_OWNER_ID,
                    this.status.getOwnerId(this.status.user.id));
            // Only the Renren share screen is started; nothing is returned to this listener.
            mContext.startActivity(intent);
        } else {
            // A null or empty token for Sina or Tencent shows a toast and returns before anything
            // else runs.
            if (this.status.sns_id == CommunityHelper.getPreferences().SINA) {
                if (CommunityHelper.getPreferences().sinaToken == null
                        || "".equals(CommunityHelper.getPreferences().sinaToken)) {
                    Toast.makeText(mContext, R.string.toke_tip_not_bind_sina,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            } else if (this.status.sns_id == CommunityHelper.getPreferences().TENCENT) {
                if (CommunityHelper.getPreferences().tencentToken == null
                        || "".equals(CommunityHelper.getPreferences().tencentToken)) {
                    Toast.makeText(mContext, R.string.toke_tip_not_bind_tencent,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // This comes after the token check, so a.a runs only when forwarding actually
            // proceeds.
            if (this.status.sns_id == CommunityHelper.getPreferences().SINA) {
                a.a(this.mContext, "v_1_8_1_RetweetSina");
            } else if (this.status.sns_id == CommunityHelper.getPreferences().TENCENT) {
                // A sns_id outside SINA and TENCENT matches neither branch, so no a.a call is made
                // for it.
                a.a(this.mContext, "v_1_8_1_RetweetTencent");
            }
            // An sns_id other than RENREN, SINA or TENCENT skips the token check and still reaches
            // this point.
            Intent intent = new Intent(mContext, WeiboForwardActivity.class);
            intent.putExtra("status_id", this.status.idstr);
            // The network id is passed as-is, so WeiboForwardActivity receives whichever of SINA,
            // TENCENT or another value the status carries.
            intent.putExtra("sns_type", this.status.sns_id);
            // Retweets add sns_content as "//@name: text". For example, "lee" and "yes" give
            // "//@lee: yes".
            if (this.status.retweeted_status != null) {
                // Both the name and the text come from the outer status, not from
                // retweeted_status.
                intent.putExtra("sns_content", "//@" + this.status.user.name
                        + ": " + this.status.text);
            }
            mContext.startActivity(intent);
        }

    }
}
