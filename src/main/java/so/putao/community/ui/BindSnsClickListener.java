/*
 * Click handler on the SetWeiboMain screen that asks the user to confirm binding a social account
 * of the given type. Confirming hands off to BindSnsConfirmListener, which starts the request.
 */
package so.putao.community.ui;

import android.view.View;

import so.putao.community.R;
import so.putao.community.widget.AlertDialogBuilder;

class BindSnsClickListener implements View.OnClickListener{
	final SetWeiboMain main;
	final int snsType;
	
	BindSnsClickListener(SetWeiboMain conv ,int whichSns) {
		this.main=conv;
		this.snsType=whichSns;
	}
	
	@Override
	public void onClick(View arg0) {
		// Types 2 and 1 each get their own confirm dialog; any other type does nothing.
		if(snsType==2){
		   // The positive button's listener keeps a reference to this object, so the confirm step
		   // can still reach main and snsType.
		   new AlertDialogBuilder(main)
			.setTitle(R.string.tips)
			.setMessage(R.string.setmain_sns_tencent)
			.setPositiveButton(android.R.string.ok, true,new BindSnsConfirmListener(this))
			.setNegativeButton(android.R.string.cancel, null).show();
		}
		else if(snsType==1){
		   new AlertDialogBuilder(main)
			.setTitle(R.string.tips)
			.setMessage(R.string.setmain_sns_sina)
			.setPositiveButton(android.R.string.ok,true, new BindSnsConfirmListener(this))
			.setNegativeButton(android.R.string.cancel, null).show();
		}
	}
}
