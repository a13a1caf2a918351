/*
 * Flips wxRegistered, the flag PostStatusTask reads to decide whether to call shareToWeixin, and
 * shows icon_w_32 while it is on and icon_w_32_gray while it is off.
 */
package so.putao.community.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import so.putao.community.R;

class WeixinToggleClickListener implements View.OnClickListener {
    final PostStatusActivity activity;

    WeixinToggleClickListener(PostStatusActivity postStatusActivity) {
        this.activity = postStatusActivity;
    }

    @Override
    public void onClick(View v) {
        // Without wxSupported the flag and icon never change; the toast only says that Weixin is
        // not installed.
        if (activity.wxSupported) {
            if (activity.wxRegistered) {
                activity.wxRegistered = false;
            } else {
                activity.wxRegistered = true;
            }
            ImageView weixinIcon = activity.weixinIcon;
            if (activity.wxRegistered) {
                weixinIcon.setImageResource(R.drawable.icon_w_32);
            } else {
                weixinIcon.setImageResource(R.drawable.icon_w_32_gray);
            }
        } else {
            Toast.makeText(activity, "您没有安装微信", Toast.LENGTH_LONG).show();
        }
    }
}
