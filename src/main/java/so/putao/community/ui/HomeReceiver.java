/*
 * Broadcast receiver for HomeActivity. action_sns_token shows bind tips for the sns_id extra.
 * action_weibo_bind hides the bind_tips view only when bindsize is positive and all three account
 * types are bound.
 */
package so.putao.community.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;

/**
 * 主界面广播接收器
 */
class HomeReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    HomeReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("action_sns_token")) {
            // sns_id defaults to 0 when the extra is absent.
            int snsId = intent.getIntExtra("sns_id", 0);
            activity.showBindTips(snsId);
        } else if (intent.getAction().equals("action_weibo_bind")) {
            View bindTips = activity.findViewById(R.id.bind_tips);
            int bindsize = intent.getIntExtra("bindsize", 0);
            UserSession session = CommunityHelper.getPreferences();
            // A missing binding or a bindsize of 0 keeps the tips visible.
            if (bindsize > 0 && session.isSinaBound() && session.isTencentBound() && session.isRenrenBound()) {
                bindTips.setVisibility(View.GONE);
            } else {
                bindTips.setVisibility(View.VISIBLE);
            }
        }
    }
}
