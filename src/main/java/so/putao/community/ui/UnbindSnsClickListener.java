/*
 * Click handler on SetWeiboMain that asks the user to confirm unbinding an account of the given
 * type. Type 2 confirmation goes to UnbindTencentConfirmListener and type 1 to
 * UnbindSinaConfirmListener; other types do nothing.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.R;
import so.putao.community.widget.AlertDialogBuilder;

class UnbindSnsClickListener implements View.OnClickListener{
	final SetWeiboMain main;
	final int snsType;
	
	UnbindSnsClickListener(SetWeiboMain conv ,int whichSns) {
		this.main=conv;
		this.snsType=whichSns;
	}
	
	@Override
	public void onClick(View arg0) {
		// Each confirm listener keeps a reference to this object, so it can reach main and snsType
		// later.
		if(snsType==2){
		   new AlertDialogBuilder(main)
			.setTitle(R.string.tips)
			.setMessage(R.string.unbind_sns_tencent)
			.setPositiveButton(android.R.string.ok, true,new UnbindTencentConfirmListener(this))
			.setNegativeButton(android.R.string.cancel, null).show();
		}
		else if(snsType==1){
		   new AlertDialogBuilder(main)
			.setTitle(R.string.tips)
			.setMessage(R.string.unbind_sns_sina)
			.setPositiveButton(android.R.string.ok,true, new UnbindSinaConfirmListener(this))
			.setNegativeButton(android.R.string.cancel, null).show();
		}
	}
}
