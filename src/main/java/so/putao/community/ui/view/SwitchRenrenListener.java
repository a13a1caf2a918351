/*
 * Tab button that switches StatusTabView to tab 3, rebuilds the list and shows tencentSnsLayout;
 * when tab 3 is already current, the tap does nothing.
 */
package so.putao.community.ui.view;

import android.view.View;

class SwitchRenrenListener implements View.OnClickListener {
    final StatusTabView owner;

    SwitchRenrenListener(StatusTabView statustabview) {
        owner = statustabview;
    }

    public void onClick(View view) {
        if (owner.currentTab != 3) {
            owner.currentTab = 3;
            owner.rebuildStatusList();
            com.d.a.a.a(owner.getActivity(), "v_1_8_1_SwitchToRenren");
            owner.tencentSnsLayout.setVisibility(View.VISIBLE);
        }
    }
}
