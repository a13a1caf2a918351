/*
 * Opens the message center from NotifyTipsView. Guests are stopped first by a register prompt: its
 * confirm button runs LoginPromptListener, and its negative button has no listener, so it only
 * dismisses the dialog.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import com.stats.agent.EventAgent;
import so.putao.community.CommunityHelper;
import so.putao.community.ui.CatmeMessageActivity;
import so.putao.community.widget.AlertDialogBuilder;

class CatmeMessageClick implements View.OnClickListener {
	final NotifyTipsView owner;

	CatmeMessageClick(NotifyTipsView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {
		EventAgent.onEvent(this.owner.getActivity(), "v_1_8_1_ClickMsgCenter");
		boolean isUnregistered = CommunityHelper.getPreferences().isGuest();
		if (isUnregistered) {
			new AlertDialogBuilder(this.owner.getActivity()).setTitle("请先注册").setMessage("未注册用户不能进行此操作，请先到注册界面注册")
					.setPositiveButton("确定", new LoginPromptListener(this)).setNegativeButton("随便看看", null).show();
		} else {
			this.owner.catmeTips.setVisibility(View.GONE);
			Intent intent = new Intent(this.owner.getActivity(), CatmeMessageActivity.class);
			// Request code 4 returns to NotifyTipsView.onActivityResult, which re-reads
			// notifyCount into the badge on RESULT_OK.
			this.owner.getActivity().startActivityForResult(intent, 4);
		}
	}
}
