/*
 * Tab button that switches StatusTabView to tab 2, rebuilds the list and shows tencentSnsLayout;
 * tapping the active tab changes nothing.
 */
package so.putao.community.ui.view;

import android.view.View;

class SwitchTencentListener implements View.OnClickListener {
    final StatusTabView owner;

    SwitchTencentListener(StatusTabView statustabview) {
        owner = statustabview;
    }

    public void onClick(View view) {
        if (owner.currentTab != 2) {
            owner.currentTab = 2;
            owner.rebuildStatusList();
            com.d.a.a.a(owner.getActivity(), "v_1_8_1_SwitchToTencent");
            owner.tencentSnsLayout.setVisibility(View.VISIBLE);
        }
    }
}
