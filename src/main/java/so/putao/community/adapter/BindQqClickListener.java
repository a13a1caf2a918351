/*
 * Click handler on the unbound-QQ icon in the empty feed row. It runs task 2 through
 * CommunityHelper, and BindQqCallback receives the outcome.
 */
package so.putao.community.adapter;

import android.view.View;

import so.putao.community.CommunityHelper;

class BindQqClickListener implements View.OnClickListener {
    final StatusListAdapter2 adapter;

    BindQqClickListener(StatusListAdapter2 adapter) {
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        CommunityHelper.executeTaskForActivity(adapter.activity, 2, new BindQqCallback(this));
    }
}
