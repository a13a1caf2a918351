/*
 * Handles taps on the attention header row of the friends list. It logs an analytics event, then
 * either shows a login prompt to guest users or opens AttentionActivity for a result with request
 * code 0.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import com.analytics.event.EventAgent;

import so.putao.community.CommunityHelper;
import so.putao.community.ui.AttentionActivity;
import so.putao.community.widget.AlertDialogBuilder;

class AttentionClickListener implements View.OnClickListener {
    final FriendsView friendsView;

    AttentionClickListener(FriendsView friendsview) {
        this.friendsView = friendsview;
    }

    @Override
    public void onClick(View view) {
        EventAgent.logEvent(this.friendsView.getActivity(), "v_1_8_1_ClickAttention_Friends");
        // Guests get a dialog whose confirm button resets the session and moves to the landing
        // screen. The cancel button has a null listener, so it only dismisses the dialog.
        if (CommunityHelper.getPreferences().isGuest()) {
            (new AlertDialogBuilder(this.friendsView.getActivity())).setTitle("提示").setMessage("您还没有登录，无法完成此操作").setPositiveButton("登录", new AttentionLoginDialogListener(this)).setNegativeButton("取消", null).show();
            return;
        }
        Intent intent = new Intent(this.friendsView.getActivity(), AttentionActivity.class);
        this.friendsView.getActivity().startActivityForResult(intent, 0);
    }
}
