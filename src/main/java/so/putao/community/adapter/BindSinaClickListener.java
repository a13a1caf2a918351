/*
 * Click handler on the unbound-Sina icon in the empty feed row. It runs task 1 through
 * CommunityHelper, and BindSinaCallback receives the outcome.
 */
package so.putao.community.adapter;

import android.view.View;

import so.putao.community.CommunityHelper;

class BindSinaClickListener implements View.OnClickListener {

    final StatusListAdapter2 adapter;

    BindSinaClickListener(StatusListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CommunityHelper.executeTaskForActivity(adapter.activity, 1, new BindSinaCallback(this));
    }
}
