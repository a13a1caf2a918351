/*
 * Lists recommended apps in a paged list with pull-to-refresh. Pages come from a blocking HTTP
 * POST whose page index advances only after a non-empty successful response. Requests go through
 * runInBackground, and results are applied by showApps. showApps replaces the list on the first
 * load and appends on later ones, and switches between the content view and the no_open view.
 * Scrolling near the end requests the next page while more are expected.
 */
package so.putao.community.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.obvezo.core.widget.pull2refresh.VerticalPullToRefreshLayout;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.ResultCallback2;
import so.putao.community.adapter.RecommendAppAdapter;
import so.putao.community.businessbean.RecommendApp;
import so.putao.community.http.bean.RecommendAppRequestData;
import so.putao.community.http.bean.RecommendAppResponseData;

public class RecommendAppActivity extends MainActivity implements AbsListView.OnScrollListener {

	private RecommendAppAdapter adapter;

	private ListView listView;
	private VerticalPullToRefreshLayout refreshLayout;

	private ImageButton backButton;
	private View loadMoreFooter;
	private View noDataFooter;
	private View contentView;
	private View noOpenView;
	/** 推荐的应用列表数据 */
	public List<RecommendApp> recommendApps;
	List<RecommendApp> apps = new ArrayList<RecommendApp>();
	/**
	 * Index sent in the next request; reloadApps sets it back to 0.
	 */
	private int page = 0;

	private boolean loading;
	private Button linkFriendButton;
	/**
	 * Counts non-empty results applied; 0 means the next result replaces the list instead of
	 * appending.
	 */
	int loadCount = 0;

	boolean hasMore = true;

	void showApps(List<RecommendApp> apps) {
		loading = false;
		if (apps != null && apps.size() > 0) {
			// 应用列表真正有数据
			if (apps.size() > 0) {
				if (loadCount == 0) {
					adapter.setApps(apps);
				} else {
					adapter.addApps(apps);
				}
			}

			// The no-data footer's container is visible only if the adapter is still empty after
			// applying the batch.
			noDataFooter.findViewById(R.id.container).setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
			loadCount++;
		} else {
			// After an empty result, another background load is started while hasMore
			// holds. The content or no_open view is picked by bind count only if recommendApps is
			// still empty.
			if (hasMore) {
				if (apps != null) {
					showLoading();
					loadRecommendData(this, new RecommendAppDataCallback(this));
				}
				if (recommendApps == null || recommendApps.size() <= 0) {
					if (CommunityHelper.getPreferences().getBindCount() <= 0) {
						contentView.setVisibility(View.GONE);
						noOpenView.setVisibility(View.VISIBLE);
					} else {
						contentView.setVisibility(View.VISIBLE);
						noOpenView.setVisibility(View.GONE);
					}
				}
			} 
		}
		// The load-more container stays visible while more pages are expected, and its spinner is
		// hidden; INVISIBLE keeps the footer's height.
		loadMoreFooter.findViewById(R.id.container).setVisibility(hasMore ? View.VISIBLE : View.GONE);
		loadMoreFooter.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
		// A non-empty adapter always shows the content view, overriding any bind-count choice
		// above.
		if (!adapter.isEmpty()) {
			contentView.setVisibility(View.VISIBLE);
			noOpenView.setVisibility(View.GONE);
		}
	}

	/**
	 * The footer and its spinner appear only when items already exist, so the first load shows no
	 * footer.
	 */
	final void showLoading() {
		loading = true;
		if (adapter.getCount() > 0) {
			loadMoreFooter.setVisibility(View.VISIBLE);
			loadMoreFooter.findViewById(R.id.progress).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 发送获取应用列表协议并返回列表数据
	 */
	public List<RecommendApp> showNewSnsDialog() {
		RecommendAppRequestData requestPushQQData = new RecommendAppRequestData(page);
		List<RecommendApp> resResult = null;
		try {
			RecommendAppResponseData responseQQData = requestPushQQData.getObject(CommunityHelper.getApiClient()
					.post("http://android1.server.example/PT_SERVER/interface.s", requestPushQQData.getData()).execute().getBody());
			if (responseQQData.isSuccess()) {
				resResult = responseQQData.recommend_app_list;
				if (resResult != null && resResult.size() > 0) {
					hasMore = true;
				} else {
					hasMore = false;
				}
				if (hasMore) {
					page++;
				}
			}
		} catch (ConnectException e) {
		} catch (IOException e) {
		}
		return resResult;
	}

	/**
	 * 获取推荐应用数据
	 */
	public void loadRecommendData(Context context, ResultCallback2 callback) {
		// The runnable receives this activity and the callback; the context argument is not passed
		// on.
		CommunityHelper.runInBackground(new RecommendAppCallbackRunnable(this, callback));
	}

	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		setContentView(R.layout.recommend_app_view);
		com.d.a.a.b(this, "3_2_1_ContactsOpenPutaoListLoadingEven");
		adapter = new RecommendAppAdapter(this);

		listView = (ListView) this.findViewById(R.id.tip_list);
		backButton = (ImageButton) this.findViewById(R.id.back);
		contentView = (View) this.findViewById(R.id.content);
		noOpenView = (View) this.findViewById(R.id.no_open);
		linkFriendButton = (Button) this.findViewById(R.id.link_friend);
		linkFriendButton.setOnClickListener(new RecommendAppInviteListener(this));

		listView.setFadingEdgeLength(0);
		listView.setHeaderDividersEnabled(false);
		listView.setOnScrollListener(this);
		loadMoreFooter = (View) inflateLayout(R.layout.footer_view_more);
		loadMoreFooter.setVisibility(View.GONE);
		listView.addFooterView(loadMoreFooter);
		noDataFooter = (View) inflateLayout(R.layout.footer_view_no_data);
		noDataFooter.setVisibility(View.GONE);
		listView.addFooterView(noDataFooter);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setFastScrollEnabled(true);
		listView.setScrollingCacheEnabled(false);
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);
		refreshLayout = (VerticalPullToRefreshLayout) findViewById(R.id.p2r_layout);
		refreshLayout.setOnPullDownRefreshListener(new RecommendAppPullListener(this));

		backButton.setOnClickListener(new RecommendAppClickListener(this));

		// A refresh starts as soon as the screen is set up.
		refreshLayout.startRefresh();
		com.d.a.a.c(this, "3_2_1_ContactsOpenPutaoListLoadingEven");
	}

	/**
	 * 重新加载应用数据
	 */
	public List<RecommendApp> reloadApps() {
		// Resets only the page index; loadCount and hasMore are left as they are.
		page = 0;
		return showNewSnsDialog();
	}

	public void closeActivity() {
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.a.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.a.b(this);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount() <= 0) {
			return;
		}
		// Same trigger as the contact list: within two rows of the end, while no load is running
		// and more pages are expected.
		if (firstVisibleItem + visibleItemCount + 2 > totalItemCount && !loading && hasMore) {
			showLoading();
			loadRecommendData(this, new RecommendAppListCallback(this));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
