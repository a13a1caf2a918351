/*
 * Tab button that switches StatusTabView to tab 1 and rebuilds the list, with no layout change;
 * tapping the active tab does nothing.
 */
package so.putao.community.ui.view;

import android.view.View;

class SwitchSinaListener implements View.OnClickListener {
    final StatusTabView owner;

    SwitchSinaListener(StatusTabView statustabview) {
        owner = statustabview;
    }

    public void onClick(View view) {
        if (owner.currentTab != 1) {
            owner.currentTab = 1;
            owner.rebuildStatusList();
            com.d.a.a.a(owner.getActivity(), "v_1_8_1_SwitchToSina");
        }
    }
}
