/*
 * Handles a tap on a mentions-list item by showing a styled Dialog built from alert_catme_message
 * with three choices: reply, open the post, or cancel. Each choice's listener receives this
 * object, which gives it the message and adapter, and the dialog so it can close it.
 */
package so.putao.community.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.businessbean.CatmeMessage;

/**
* 弹出提到我的消息的操作选项
*/
class CatmeActionListener implements View.OnClickListener{
	final CatmeMessageAdapter parent;
	final CatmeMessage message;

	CatmeActionListener(CatmeMessageAdapter parent, CatmeMessage message){
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void onClick(View view) {
		View view2 = parent.inflater.inflate(R.layout.alert_catme_message, null);
		TextView tocomments = (TextView) view2.findViewById(R.id.tocomments);
		TextView toweibo = (TextView) view2.findViewById(R.id.toweibo);
		TextView cancel = (TextView) view2.findViewById(R.id.cancel);
		
		final Dialog dialog = new Dialog(parent.activity, R.style.Dialog);
		dialog.setContentView(view2);
		dialog.show();
		// Listeners go on after show(); each choice closes the dialog itself.
		tocomments.setOnClickListener(new ReplyClickListener(this, dialog));
		toweibo.setOnClickListener(new CatmeOpenDetailListener(this, dialog));
		cancel.setOnClickListener(new CatmeDismissListener(this, dialog));
	}
}
