/*
 * Dialog button handler that sets every selection index to -1: the static selections in
 * ContactAdapter and SnsUserAdapter, and the contact and weibo link indexes on the owner's
 * linkPage.
 */
package so.putao.community.ui.view;

import android.content.DialogInterface;

import so.putao.community.adapter.ContactAdapter;
import so.putao.community.adapter.SnsUserAdapter;

class ResetStateOnClickListener implements DialogInterface.OnClickListener {
    final ContactItemClickListener owner;

    ResetStateOnClickListener(ContactItemClickListener contactItemClickListener) {
        this.owner = contactItemClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // These two fields are static, so the reset applies to every instance of those adapters,
        // not only the one on screen.
        ContactAdapter.selectedPosition = -1;
        SnsUserAdapter.selectedIndex = -1;
        owner.linkPage.contactLinkIndex = -1;
        owner.linkPage.weiboLinkIndex = -1;
    }
}
