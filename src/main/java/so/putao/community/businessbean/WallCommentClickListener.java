/*
 * Handles the comment tap on a wall status. For Sina and Tencent statuses it first calls a.a with
 * a per-network event name, then checks that network's token in the session preferences. If the
 * token is missing, it shows a toast and stops. Otherwise it starts WeiboCommentActivity with the
 * status id and network, plus a quoted content line for retweets.
 */
package so.putao.community.businessbean;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.d.a.a;

import so.putao.community.R;
import so.putao.community.CommunityHelper;
import so.putao.community.ui.WeiboCommentActivity;

/**
 * Opens the comment screen for a Sina or Tencent status, but stops if the matching token is
 * unbound.
 */
class WallCommentClickListener implements View.OnClickListener {
    final Status status;
    final Context mContext;


    WallCommentClickListener(Status status, Context context) {
        this.status = status;
        this.mContext = context;
    }


    /**
     * The a.a call comes before the token check, so it runs even when the click ends at the toast.
     */
    public void onClick(View v) {
        // sns_id is compared with the SINA and TENCENT fields of the preferences object, which is
        // fetched again on each access.
        if (this.status.sns_id == CommunityHelper.getPreferences().SINA) {
            a.a(this.mContext, "v_1_8_1_CommentSina_Wall");
            // A token that is null or empty counts as unbound. The toast is shown and the method
            // returns.
            if (CommunityHelper.getPreferences().sinaToken == null || "".equals(CommunityHelper.getPreferences().sinaToken)) {
                // The Sina string is used here; the Tencent branch below uses its own string.
                Toast.makeText(mContext, R.string.toke_tip_not_bind_sina, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        } else if (this.status.sns_id == CommunityHelper.getPreferences().TENCENT) {
            a.a(this.mContext, "v_1_8_1_CommentTencent_Wall");
            if (CommunityHelper.getPreferences().tencentToken == null
                    || "".equals(CommunityHelper.getPreferences().tencentToken)) {
                Toast.makeText(mContext, R.string.toke_tip_not_bind_tencent, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }
        // Any other sns_id reaches this point without a token check.
        Intent intent = new Intent(mContext, WeiboCommentActivity.class);
        // The comment screen receives the string idstr as status_id and the raw sns_id as
        // sns_type.
        intent.putExtra("status_id", this.status.idstr);
        intent.putExtra("sns_type", this.status.sns_id);
        // Only retweets get sns_content, built as "//@" plus the user name, ": " and the text. For
        // example, "amy" and "ok" give "//@amy: ok".
        if (this.status.retweeted_status != null) {
            // The quote uses the outer status's user and text, not the retweeted status's, and
            // user must be non-null here. String concatenation writes a null name or text as the
            // word null.
            intent.putExtra("sns_content", "//@" + this.status.user.name
                    + ": " + this.status.text);
        }
        // Started without a result, so nothing comes back to the caller's onActivityResult.
        mContext.startActivity(intent);

    }
}
