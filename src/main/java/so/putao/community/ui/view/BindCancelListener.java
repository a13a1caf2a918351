/*
 * Dialog negative-button handler that clears both pending selections on the owning view, so
 * neither a contact nor an SNS user stays marked for linking.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;

class BindCancelListener implements DialogInterface.OnClickListener {

    final SnsUserItemClickListener owner;

    BindCancelListener(SnsUserItemClickListener ownerArg) {this.owner = ownerArg;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.contactLinkIndex = -1;
        owner.owner.weiboLinkIndex = -1;
    }
}
