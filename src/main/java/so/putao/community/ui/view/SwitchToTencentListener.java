/*
 * Switches WeiboListFragment to type code 2. If that type is not already active, it sets snsType,
 * rebuilds the list with setupListView and makes tencentLayout visible; a click while type 2 is
 * active does nothing.
 */
package so.putao.community.ui.view;

import android.view.View;

class SwitchToTencentListener implements View.OnClickListener {
    final WeiboListFragment owner;

    SwitchToTencentListener(WeiboListFragment weiboListFragment) {
        this.owner = weiboListFragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.snsType != 2) {
            owner.snsType = 2;
            owner.setupListView();
            com.d.a.a.a(owner.getActivity(), "v_1_8_1_SwitchToTencent");
            // The layout is shown after the list is rebuilt.
            owner.tencentLayout.setVisibility(View.VISIBLE);
        }
    }
}
