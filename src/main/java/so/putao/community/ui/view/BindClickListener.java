/*
 * Click handler that opens BindActivity from the owning view's activity with
 * startActivityForResult, so the result comes back to that activity tagged with request code 999.
 */
package so.putao.community.ui.view;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.BindActivity;

class BindClickListener implements View.OnClickListener {

    final RelatedNotifyView owner;

    BindClickListener(RelatedNotifyView ownerArg) {this.owner = ownerArg;}

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), BindActivity.class);
        owner.getActivity().startActivityForResult(intent, 999);
    }
}
