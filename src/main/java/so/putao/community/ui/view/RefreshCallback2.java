/*
 * Refreshable adapter that answers a refresh by starting the StatusTabView's load task.
 */
package so.putao.community.ui.view;

class RefreshCallback2 implements Refreshable {
    final StatusTabView owner;

    RefreshCallback2(StatusTabView statustabview) {
        owner = statustabview;
    }

    public void refresh() {
        owner.startLoadTask();
    }
}
