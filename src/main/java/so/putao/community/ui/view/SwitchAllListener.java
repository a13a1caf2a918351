/*
 * Tab button that switches StatusTabView to tab 0 (all networks), rebuilds the list and shows
 * allSnsLayout; tapping the tab that is already active does nothing.
 */
package so.putao.community.ui.view;

import android.view.View;

class SwitchAllListener implements View.OnClickListener {
    final StatusTabView owner;

    SwitchAllListener(StatusTabView statustabview) {
        owner = statustabview;
    }

    public void onClick(View view) {
        if (owner.currentTab != 0) {
            owner.currentTab = 0;
            owner.rebuildStatusList();
            com.d.a.a.a(owner.getActivity(), "v_1_8_1_SwitchToAll");
            owner.allSnsLayout.setVisibility(View.VISIBLE);
        }
    }
}
