/*
 * Handles the confirm button of the dialog built by AuthorizeSinaClickListener. It closes the
 * dialog, then starts a task for the profile's activity whose outcome goes to a new
 * SinaBindCallback.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;

import so.putao.community.CommunityHelper;

class AuthorizeConfirmListener
  implements DialogInterface.OnClickListener
{
  final AuthorizeSinaClickListener clickListener;

  AuthorizeConfirmListener(AuthorizeSinaClickListener paramAuthorizeSinaClickListener)
  {
    this.clickListener = paramAuthorizeSinaClickListener;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    CommunityHelper.executeTaskForActivity(this.clickListener.profileView.getActivity(), 1, new SinaBindCallback(this));
  }
}
