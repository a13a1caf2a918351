package so.putao.community.ui.view;

import android.view.View;

/**
 * Switches WeiboListFragment to type code 1. If that type is not already active, it sets snsType
 * and rebuilds the list with setupListView; a click while type 1 is active does nothing.
 */
class SwitchToSinaListener implements View.OnClickListener {
    final WeiboListFragment owner;

    SwitchToSinaListener(WeiboListFragment weiboListFragment) {
        this.owner = weiboListFragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.snsType != 1) {
            owner.snsType = 1;
            owner.setupListView();
            com.d.a.a.a(owner.getActivity(), "v_1_8_1_SwitchToSina");
        }
    }
}
