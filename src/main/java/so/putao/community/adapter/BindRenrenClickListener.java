/*
 * Click handler on the unbound-Renren icon in the empty feed row. It opens RenrenLoginActivity for
 * a result with request code 9.
 */
package so.putao.community.adapter;

import android.content.Intent;
import android.view.View;

import com.obvezo.core.sns.renren.RenrenLoginActivity;

import so.putao.community.UserSession;

class BindRenrenClickListener implements View.OnClickListener {

    final StatusListAdapter2 adapter;

    final UserSession userSession;

    BindRenrenClickListener(StatusListAdapter2 adapter, UserSession userSession) {
        this.adapter = adapter;
        this.userSession = userSession;
    }

    @Override
    public void onClick(View v) {
        // The binding is checked again at click time, so if Renren is already bound when the icon
        // is tapped, nothing happens.
        if (!userSession.isRenrenBound()) {
            Intent intent = new Intent(adapter.activity, RenrenLoginActivity.class);
            adapter.activity.startActivityForResult(intent, 9);
        }
    }
}
