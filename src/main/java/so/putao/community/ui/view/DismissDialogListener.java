/*
 * Closes the authorize dialog when its cancel button is pressed. Nothing else happens, so no
 * binding task is started.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;

class DismissDialogListener
  implements DialogInterface.OnClickListener
{
  final AuthorizeSinaClickListener clickListener;

  DismissDialogListener(AuthorizeSinaClickListener paramAuthorizeSinaClickListener)
  {
    this.clickListener = paramAuthorizeSinaClickListener;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
