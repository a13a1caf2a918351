/*
 * Pull-to-refresh callbacks for FriendsFragment. onPreRefresh resets the adapter, shows the header
 * and rereads timelineModel. onRefresh is guarded by the refreshing flag. It first tries a contact
 * refresh if the store is empty. It then either posts RefreshUiTask (model 0) or rebuilds the
 * status list through SnsGroupDataManager and sends message 4, and it starts RecommendSyncTask
 * when a day has passed. onPostRefresh clears the flag.
 */
package so.putao.community.ui.view;

import android.view.View;

import com.obvezo.core.widget.pull2refresh.PullDownRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.SnsGroupDataManager;
import so.putao.community.http.bean.ConfigSetting;

 class HomeRefreshCallback extends PullDownRefreshListener {

     final FriendsFragment home;

     HomeRefreshCallback(FriendsFragment home) {
        this.home = home;
    }

    @Override
    public void onPreRefresh() {
        home.refreshAdapter();
        home.headerView.setVisibility(View.VISIBLE);
        // Rereads timelineModel from the stored JSON on every refresh. Clearing the adapters' maps
        // makes their items rebuild.
        ConfigSetting configSetting = (ConfigSetting) new com.google.gson.Gson().fromJson(CommunityHelper.getPreferences().configJson,
        new ConfigSettingToken(this).getType());
        home.timelineModel = configSetting.kTimeLineModel;
        if (home.contactAdapter != null) {
            home.contactAdapter.animatedPositions = new HashMap<>();
        }
        if (home.statusAdapter != null) {
            home.statusAdapter.positionVisited = new HashMap<>();
        }
    }

    @Override
    public void onRefresh() {
        // Guards against re-entry. Further calls are ignored until onPostRefresh clears the
        // flag.
        if (!home.refreshing) {
            home.refreshing = true;
            home.refreshStarted = true;
            // A contact sync is attempted only when the store has no contacts. When tryRefresh
            // succeeds, syncFailed is reset and contacts are marked loaded.
            if ((CommunityHelper.getContactStore().getContacts() == null) || (CommunityHelper.getContactStore().getContacts().size() == 0)) {
				if (CommunityHelper.getPreferences().tryRefresh(true)) {
					com.d.a.a.b(home.getActivity(), "1_2_2_SnsRefreshEven");
					home.syncFailed = false;
					CommunityHelper.getPreferences().markContactsLoaded(true);
				}
            }
            // timelineModel 0 refreshes contacts through RefreshUiTask. Any other value reloads
            // group statuses.
            if (home.timelineModel == 0) {
                com.d.a.a.a(home.getActivity(), "v_1_8_1_FriendsModelPullRefresh");
                home.getActivity().runOnUiThread(new RefreshUiTask(this));
            } else {
                com.d.a.a.a(home.getActivity(), "v_1_8_1_ContentModelPullRefresh");
                FriendsFragment.isLoading = true;
                if (home.statusList == null) {
                    home.statusList = new ArrayList<>();
                }
                if (home.groupDataManager == null) {
                    home.groupDataManager = new SnsGroupDataManager();
                }
                // init must run before getShowData. statusList is replaced by the manager's data,
                // and message 4 then hands a copy of it to statusAdapter.
                home.groupDataManager.init();
                home.statusList = home.groupDataManager.getShowData();
                home.handler.sendEmptyMessage(4);
            }
			// 86400000 ms is 24 hours, so the background recommendation sync starts only when at
			// least that long has passed since recommendUpdateTime.
			if (System.currentTimeMillis()
					- CommunityHelper.getPreferences().recommendUpdateTime >= 86400000L) {
				CommunityHelper.runInBackground(new RecommendSyncTask(this));
			}
        }
    }

    @Override
    public void onPostRefresh() {
        home.refreshing = false;
        // Unlike onPreRefresh, this assumes contactAdapter is set.
        home.contactAdapter.setSelectable(false);
    }


}
