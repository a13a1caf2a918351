/*
 * Switches WeiboListFragment to type code 3. If that type is not already active, it sets snsType,
 * rebuilds the list with setupListView and makes tencentLayout visible; a click while type 3 is
 * active does nothing.
 */
package so.putao.community.ui.view;

import android.view.View;

class SwitchToRenrenListener implements View.OnClickListener {
    final WeiboListFragment owner;

    SwitchToRenrenListener(WeiboListFragment weiboListFragment) {
        this.owner = weiboListFragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.snsType != 3) {
            owner.snsType = 3;
            owner.setupListView();
            com.d.a.a.a(owner.getActivity(), "v_1_8_1_SwitchToRenren");
            // The layout is shown after the list is rebuilt.
            owner.tencentLayout.setVisibility(View.VISIBLE);
        }
    }
}
