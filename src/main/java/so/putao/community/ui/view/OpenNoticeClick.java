/*
 * Handles a tap on the new-contacts notice. It hides the badge, resets the new-registration count
 * to zero, opens NewRegContactActivity and broadcasts update_notify so the tips refresh.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import com.stats.agent.EventAgent;
import so.putao.community.CommunityHelper;
import so.putao.community.ui.NewRegContactActivity;

class OpenNoticeClick implements View.OnClickListener {
	final NotifyTipsView owner;

	OpenNoticeClick(NotifyTipsView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		EventAgent.onEvent(this.owner.getActivity(), "3_1_2_OpenPutaoNoticeEven");
		this.owner.openTipView.setVisibility(View.GONE);
		CommunityHelper.getPreferences().setNewRegContactCount(0);
		Intent contactIntent = new Intent(this.owner.getActivity(), NewRegContactActivity.class);
		this.owner.getActivity().startActivity(contactIntent);
		Intent notifyIntent = new Intent("update_notify");
		this.owner.getActivity().sendBroadcast(notifyIntent);
		// Reads the count back after the reset, and rewrites the description with the type-1 title
		// only when that value is nonzero.
		if (CommunityHelper.getPreferences().getNewRegContactCount() != 0)
			this.owner.openDescription.setText(NotifyTipsView.buildNotifyTitle("", 1));
	}
}
