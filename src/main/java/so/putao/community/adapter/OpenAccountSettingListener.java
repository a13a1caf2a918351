/*
 * Click handler on the unbound icon of the empty feed row for tab type 0. It opens AccountSetting
 * for a result with request code 999.
 */
package so.putao.community.adapter;

import android.content.Intent;
import android.view.View;

import so.putao.community.ui.AccountSetting;

class OpenAccountSettingListener implements View.OnClickListener {

    final StatusListAdapter2 adapter;

    OpenAccountSettingListener(StatusListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, AccountSetting.class);
        adapter.activity.startActivityForResult(intent, 999);
    }
}
