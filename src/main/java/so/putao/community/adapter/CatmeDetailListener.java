/*
 * Opens WeiboDetailActivity for one mentions-list message from the adapter's activity. It passes
 * the message's status under "status" and its sns_id under "sns_type", with no dialog involved.
 */
package so.putao.community.adapter;

import android.content.Intent;
import android.view.View;

import so.putao.community.businessbean.CatmeMessage;
import so.putao.community.ui.WeiboDetailActivity;

class CatmeDetailListener implements View.OnClickListener {

	final CatmeMessageAdapter parent;
	final CatmeMessage message;

	CatmeDetailListener(CatmeMessageAdapter parent, CatmeMessage message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		Intent data = new Intent(parent.activity, WeiboDetailActivity.class);
		data.putExtra("status", message.status);
		data.putExtra("sns_type", message.sns_id);
		parent.activity.startActivity(data);
	}
}
