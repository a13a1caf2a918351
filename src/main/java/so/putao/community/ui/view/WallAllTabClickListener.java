/*
 * Tab button for WeiboListFragment that sets snsType to 0, rebuilds the list view and shows
 * allSnsLayout; the tab that is already active is ignored.
 */
package so.putao.community.ui.view;

import android.view.View;

class WallAllTabClickListener implements View.OnClickListener {
    final WeiboListFragment owner;

    WallAllTabClickListener(WeiboListFragment weibolistfragment) {
        owner = weibolistfragment;
    }

    public void onClick(View view) {
        if (owner.snsType != 0) {
            owner.snsType = 0;
            owner.setupListView();
            com.d.a.a.a(owner.getActivity(), "v_1_8_1_SwitchToAll");
            owner.allSnsLayout.setVisibility(View.VISIBLE);
        }
    }
}
