/*
 * Refreshable hook that calls the fragment's fetchWeibo only while its loading flag is false, so a
 * refresh requested mid-load is dropped.
 */
package so.putao.community.ui.view;

class RefreshCallback implements Refreshable {
    final WeiboListFragment owner;

    RefreshCallback(WeiboListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void refresh() {
        if (!owner.loading) {
            owner.fetchWeibo();
        }
    }
}
