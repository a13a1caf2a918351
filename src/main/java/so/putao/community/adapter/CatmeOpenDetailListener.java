/*
 * Detail choice of the mention action dialog. It reaches the message and activity through the
 * parent action listener, starts WeiboDetailActivity with "status" and "sns_type" extras, then
 * closes the dialog.
 */
package so.putao.community.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import so.putao.community.ui.WeiboDetailActivity;

/**
* 查看动态
*/
class CatmeOpenDetailListener implements View.OnClickListener {

	final CatmeActionListener parent;
	final Dialog dialog;

	CatmeOpenDetailListener(CatmeActionListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		Intent data = new Intent(parent.parent.activity, WeiboDetailActivity.class);
		data.putExtra("status", parent.message.status);
		data.putExtra("sns_type", parent.message.sns_id);
		parent.parent.activity.startActivity(data);
		dialog.dismiss();
	}
}
