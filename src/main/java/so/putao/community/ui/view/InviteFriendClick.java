/*
 * Reports the invite click through EventAgent and opens InvitedFriendActivity from the
 * NotifyTipsView's activity. Nothing in the tips view changes.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import com.stats.agent.EventAgent;
import so.putao.community.ui.InvitedFriendActivity;

class InviteFriendClick implements View.OnClickListener {
	final NotifyTipsView owner;

	InviteFriendClick(NotifyTipsView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		EventAgent.onEvent(this.owner.getActivity(), "3_1_4_InvitedFriendEven");
		Intent intent = new Intent(this.owner.getActivity(), InvitedFriendActivity.class);
		this.owner.getActivity().startActivity(intent);
	}
}
