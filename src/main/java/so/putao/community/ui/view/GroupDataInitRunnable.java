/*
 * Rebuilds group data in the background for the fragment, reached through LoadSuccessRunnable and
 * its LoadCallback. It initialises a new SnsGroupDataManager, uses its show data as statusList and
 * posts message 4.
 */
package so.putao.community.ui.view;

import java.util.ArrayList;

import so.putao.community.businessbean.SnsGroupDataManager;

class GroupDataInitRunnable implements Runnable {
    final LoadSuccessRunnable parent;

    GroupDataInitRunnable(LoadSuccessRunnable loadsuccessrunnable) {
        parent = loadsuccessrunnable;
    }

    public void run() {
        parent.parent.owner.groupDataManager = new SnsGroupDataManager();
        // statusList is replaced with an empty list before init runs, so the earlier list is
        // dropped while the new manager loads.
        parent.parent.owner.statusList = new ArrayList<>();
        parent.parent.owner.groupDataManager.init();
        parent.parent.owner.statusList = parent.parent.owner.groupDataManager.getShowData();
        parent.parent.owner.handler.sendEmptyMessage(4);
    }
}
