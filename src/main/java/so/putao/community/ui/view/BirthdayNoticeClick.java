/*
 * Handles a tap on the birthday notice. It logs an event, sets the stored birthday count to zero
 * and hides the badge, so the next updateBirthdayTip keeps the badge hidden. It then opens the
 * birthday wall and broadcasts update_notify so NotifyTipsView's receiver refreshes the tips.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import com.stats.agent.EventAgent;
import so.putao.community.CommunityHelper;
import so.putao.community.ui.BirthdayWallActivity;

class BirthdayNoticeClick implements View.OnClickListener {
	final NotifyTipsView owner;

	BirthdayNoticeClick(NotifyTipsView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		EventAgent.onEvent(this.owner.getActivity(), "3_1_3_BirthdayNoticeEven");
		CommunityHelper.getPreferences().setBirthdayCount(0);
		this.owner.birthdayTipView.setVisibility(View.GONE);
		Intent wallIntent = new Intent(this.owner.getActivity(), BirthdayWallActivity.class);
		this.owner.getActivity().startActivity(wallIntent);
		Intent notifyIntent = new Intent("update_notify");
		this.owner.getActivity().sendBroadcast(notifyIntent);
	}
}
