/*
 * Decides what a tap on a post's comment button does. Guests get a login dialog. Renren posts open
 * RenrenCommentActivity with the whole Status plus ids taken from it. Other posts open
 * WeiboCommentActivity, but for Sina or Tencent only after a nonempty stored token is found.
 * Network ids and tokens are read from CommunityHelper.getPreferences() on each click and are
 * never held in the listener.
 */
package so.putao.community.businessbean;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.CommunityHelper;
import so.putao.community.ui.RenrenCommentActivity;
import so.putao.community.ui.WeiboCommentActivity;
import so.putao.community.ui.view.StatusTabView;
import so.putao.community.widget.AlertDialogBuilder;

/**
 * The comment action, which branches on guest state, then on Renren, then on Sina or Tencent.
 */
class LineModelCommentClickListener implements View.OnClickListener {
    /**
     * The post being commented on; user must be non-null on every path.
     */
    final Status status;
    final Activity mContext;


    LineModelCommentClickListener(Status status, Activity context) {
        this.status = status;
        this.mContext = context;
    }


    /**
     * A guest sees only the login prompt, and the positive button runs CommentLoginListener.
     */
    public void onClick(View v) {
        // Each non-guest branch assigns this before use; the guest branch never touches it.
        Intent intent;
        if (CommunityHelper.getPreferences().isGuest()) {
            new AlertDialogBuilder(mContext).setTitle("提示")
                    .setMessage("您还没有登录，无法完成此操作").setPositiveButton("登录", new CommentLoginListener(this))
                    .setNegativeButton("取消", null).show();
        } else if (this.status.sns_id == CommunityHelper.getPreferences().RENREN) {
            intent = new Intent(mContext,
                    RenrenCommentActivity.class);
            intent.putExtra("feed", this.status);
            intent.putExtra("uid", this.status.user.id);
            intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, this.status.getContentId());
            // getOwnerId is passed the author's id, so the owner id Status returns comes from that
            // id.
            intent.putExtra(StatusTabView.EXTRA_OWNER_ID,
                    this.status.getOwnerId(this.status.user.id));
            // commentablum is set only when there are two or more attachments. attachment must be
            // non-null here.
            if (this.status.attachment.size() > 1) {
                intent.putExtra("commentablum", true);
            }
            mContext.startActivity(intent);
        } else {
            // A Sina or Tencent token that is null or empty stops the click with a toast.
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
            // Any sns_id other than RENREN, SINA or TENCENT opens this screen with no token check.
            intent = new Intent(mContext, WeiboCommentActivity.class);
            // Identified by the string idstr, while the Renren branch passes the whole Status
            // object.
            intent.putExtra("status_id", this.status.idstr);
            intent.putExtra("sns_type", this.status.sns_id);
            // For retweets only, sns_content is "//@name: text". For example, "kim" and "hey" give
            // "//@kim: hey".
            if (this.status.retweeted_status != null) {
                // Uses the outer status's own text and author name, not those of retweeted_status.
                intent.putExtra("sns_content", "//@" + this.status.user.name + ": "
                        + this.status.text);
            }
            mContext.startActivity(intent);
        }

    }
}
