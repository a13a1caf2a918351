/*
 * Background job that sends the reply through the session's auth provider for the message's
 * sns_id. It then calls updateStatus on the replied status and posts a success or failure toast to
 * the UI thread.
 */
package so.putao.community.adapter;

import so.putao.community.CommunityHelper;

class ReplySendTask implements Runnable {

	final ReplySubmitListener parent;
	final String content;

	ReplySendTask(ReplySubmitListener parent, String content) {
		this.parent = parent;
		this.content = content;
	}

	@Override
	public void run() {
		try {
			CommunityHelper.getPreferences().getAuthProvider(parent.parent.parent.message.sns_id)
					.reply(content, parent.parent.parent.message.status.id, parent.parent.parent.message.idstr);
			CommunityHelper.getPreferences().getAuthProvider(parent.parent.parent.message.sns_id)
					.updateStatus(parent.parent.parent.message.status.idstr, true);
			parent.parent.parent.parent.activity.runOnUiThread(new ReplySuccessToast(this));
		} catch (Exception e) {
			// An exception from either call, even after the reply went out, ends in the failure
			// toast.
			parent.parent.parent.parent.activity.runOnUiThread(new ReplyFailureToast(this));
		}
	}
}
