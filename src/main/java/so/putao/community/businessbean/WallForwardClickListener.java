/*
 * Handles the forward tap on a wall status with the same steps as WallCommentClickListener, but
 * with its own event names and WeiboForwardActivity as the target. It calls a.a first, then runs
 * the Sina or Tencent token check with a toast. Finally it sends an intent carrying the status id,
 * the network and, for a retweet, the quoted content.
 */
package so.putao.community.businessbean;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.d.a.a;

import so.putao.community.R;
import so.putao.community.CommunityHelper;
import so.putao.community.ui.WeiboForwardActivity;

/**
 * Opens the forward screen for a Sina or Tencent status, but only once that network's token is
 * bound.
 */
class WallForwardClickListener implements View.OnClickListener {
    final Status status;
    final Context mContext;


    WallForwardClickListener(Status status, Context context) {
        this.status = status;
        this.mContext = context;
    }


    /**
     * The a.a call runs before the token check, so it still happens when the click stops at the
     * toast.
     */
    public void onClick(View v) {
        // Tokens are read from the preferences at tap time. Binding an account therefore lets the
        // next tap through without rebuilding the listener.
        if (this.status.sns_id == CommunityHelper.getPreferences().SINA) {
            a.a(this.mContext, "v_1_8_1_RetweetSina_Wall");
            // A null or empty token shows the "not bound" toast and nothing is opened.
            if (CommunityHelper.getPreferences().sinaToken == null || "".equals(CommunityHelper.getPreferences().sinaToken)) {
                Toast.makeText(this.mContext, R.string.toke_tip_not_bind_sina, Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (this.status.sns_id == CommunityHelper.getPreferences().TENCENT) {
            a.a(this.mContext, "v_1_8_1_RetweetTencent_Wall");
            if (CommunityHelper.getPreferences().tencentToken == null || "".equals(CommunityHelper.getPreferences().tencentToken)) {
                Toast.makeText(this.mContext, R.string.toke_tip_not_bind_tencent, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // An sns_id that is neither SINA nor TENCENT skips every token check and opens the forward
        // screen directly.
        Intent intent = new Intent(mContext, WeiboForwardActivity.class);
        // The string idstr becomes status_id, and sns_id is passed unchanged as sns_type.
        intent.putExtra("status_id", this.status.idstr);
        intent.putExtra("sns_type", this.status.sns_id);
        // sns_content is set only for retweets, in the form "//@name: text". For example, user
        // "bob" with text "hi" gives "//@bob: hi".
        if (this.status.retweeted_status != null) {
            // The quote is built from the outer status's user and text. user must be non-null
            // here, and a null name or text is written as null.
            intent.putExtra("sns_content", "//@" + this.status.user.name
                    + ": " + this.status.text);
        }
        mContext.startActivity(intent);

    }
}
