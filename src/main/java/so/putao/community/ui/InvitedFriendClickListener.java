/*
 * Click handler that passes every click to the activity's showNewSnsDialog.
 */
package so.putao.community.ui;

import android.view.View;

/**
 * 点击返回，关闭页面
 */
class InvitedFriendClickListener implements View.OnClickListener {
    final InvitedFriendActivity activity;

    InvitedFriendClickListener(InvitedFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showNewSnsDialog();
    }
}
