/*
 * Cancel choice of the mention action dialog; a tap only dismisses that dialog.
 */
package so.putao.community.adapter;

import android.app.Dialog;
import android.view.View;

class CatmeDismissListener implements View.OnClickListener {

	final CatmeActionListener parent;
	final Dialog dialog;

	CatmeDismissListener(CatmeActionListener parent, Dialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
