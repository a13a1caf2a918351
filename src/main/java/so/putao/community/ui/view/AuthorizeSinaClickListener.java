/*
 * On a click, builds and shows a confirmation dialog whose message is the authorize_tip string
 * with the weibo_sina name formatted into it. The positive button goes to
 * AuthorizeConfirmListener, which starts the binding task, and the negative button goes to
 * DismissDialogListener, which only closes the dialog.
 */
package so.putao.community.ui.view;

import android.view.View;

import so.putao.community.R;
import so.putao.community.widget.AlertDialogBuilder;

class AuthorizeSinaClickListener
  implements View.OnClickListener
{
  final ContactProfileView profileView;

  AuthorizeSinaClickListener(ContactProfileView paramContactProfileView)
  {
    this.profileView = paramContactProfileView;
  }

  @Override
  public void onClick(View paramView)
  {
    new AlertDialogBuilder(this.profileView.getActivity()).setTitle("提示").setMessage(String.format(this.profileView.getActivity().getResources().getString(R.string.authorize_tip), new Object[] { this.profileView.getActivity().getString(R.string.weibo_sina) })).setPositiveButton(R.string.to_authorize, new AuthorizeConfirmListener(this)).setNegativeButton(R.string.cancel, new DismissDialogListener(this)).show();
  }
}
