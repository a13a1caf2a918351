/*
 * Shows recommended contacts in a paged list with pull-to-refresh. Each loaded page goes through
 * showRecommends. That method keeps only recommendations whose mobile_summary matches a local
 * contact that is neither bound nor linked. It keeps requesting pages while the last item says
 * more exist, and it saves the adapter's contents to the database when paging stops. On open, a
 * refresh runs if there are new recommendations or the last update is a day old or more; otherwise
 * the cached list is shown first. The associate and delete buttons carry the selected count.
 */
package so.putao.community.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obvezo.core.widget.pull2refresh.VerticalPullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.adapter.RecommendAdapter;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Recommend;

public class RecommendActivity extends MainActivity implements View.OnClickListener, AbsListView.OnScrollListener {
	private ImageButton backButton;
	private ListView listView;
	public RecommendAdapter adapter;
	private View loadMoreFooter;
	private View noDataFooter;
	private VerticalPullToRefreshLayout refreshLayout;
	/** 推荐数据对象 */
	public List<Recommend> recommendList;
	
	Button posButton;
	Button navButton;
	/**
	 * Set by showLoading and cleared only when showRecommends finishes paging; it stops onScroll
	 * from starting overlapping loads.
	 */
	private boolean loading;
	/**
	 * Taken from the hase_more flag of the last item in each batch.
	 */
	private boolean hasMore = true;
	/**
	 * Raised only after the first non-empty filtered page, so later pages are appended instead of
	 * replacing the list.
	 */
	int loadedPages = 0;

	void showRecommends(List<Recommend> recommends) {
		if (recommends != null && recommends.size() > 0) {
			// Paging depends on the unfiltered batch, so a page whose items are all filtered out
			// still leads on to the next page.
			hasMore = recommends.get(recommends.size() - 1).hase_more;
			List<Recommend> filterredRecommends = filterUnlinked(recommends);

			if (filterredRecommends != null && filterredRecommends.size() > 0) {
				if (loadedPages == 0) {
					adapter.setRecommends(filterredRecommends);
					loadedPages++;
				} else {
					adapter.addRecommends(filterredRecommends);
				}
			}

			// Pages are chained straight away, not on scroll, and the finishing steps below run
			// only once, after the last page. Example: batches ending with hase_more true, true,
			// false cause two extra loads and then one save.
			if (hasMore) {
				loadNextPage();
				return;
			}
		} else {
			// A null or empty batch ends paging.
			hasMore = false;
		}
		adapter.loadingMore = true;
		adapter.notifyDataSetChanged();
		loading = false;
		adapter.setEmptyHidden(false);
		loadMoreFooter.setVisibility(View.GONE);
		// Sets a static flag on Recommend once loading is done; the cached-list path in
		// onInitialized clears it before loading.
		Recommend.done = true;
		// Persists the whole adapter list, which is what onInitialized reads back when no refresh
		// is needed.
		CommunityHelper.getDatabaseHelper().getRecommendDao().saveRecommends(adapter.getRecommends());
	}

	/**
	 * 过滤掉已经写在关联表中的数据
	 */
	private List<Recommend> filterUnlinked(List<Recommend> recommendList) {
		// Recommendations whose mobile_summary is not a key in the contact map are dropped as
		// well; the result is a new list, possibly empty, never null.
		Map<String, NativeContact> nativeContacts = CommunityHelper.getContactStore().getContactMap();
		List<Recommend> list = new ArrayList<Recommend>();
		for (int j = 0; j < recommendList.size(); j++) {
			if (nativeContacts.containsKey(recommendList.get(j).mobile_summary)) {
				NativeContact c = nativeContacts.get(recommendList.get(j).mobile_summary);
				// 既不在关联表也不在已绑定表，才显示
				if (!c.isBind() && !c.isLinked()) {
					list.add(recommendList.get(j));
				}
			}
		}
		return list;
	}
	
	/**
	 * Shows the load-more footer only when the adapter already has items, and hides the no-data
	 * container while loading.
	 */
	final void showLoading() {
		loading = true;
		if (adapter != null) {
			if (!adapter.hasNoRecommends()) {
				loadMoreFooter.setVisibility(View.VISIBLE);
			}
			adapter.setEmptyHidden(true);
		}
		noDataFooter.findViewById(R.id.container).setVisibility(View.GONE);
	}

	private void loadNextPage() {
		showLoading();
		CommunityHelper.getPreferences().loadRecommends(new RecommendDataCallback(this));
	}

	/** 初始化推荐列表及下拉刷新 */
	public void showNewSnsDialog() {
		listView = (ListView) findViewById(R.id.list);
 
		listView.setScrollingCacheEnabled(false);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		
		listView.setHeaderDividersEnabled(false);
		listView.setSelector(R.drawable.bg_boby);
		listView.setOnScrollListener(this);
		// Both footers count in totalItemCount, which is why onScroll subtracts the footer count.
		loadMoreFooter = (View) inflateLayout(R.layout.footer_view_more);
		loadMoreFooter.setVisibility(View.GONE);
		listView.addFooterView(loadMoreFooter);
		noDataFooter = (View) inflateLayout(R.layout.footer_view_no_data);
		noDataFooter.setVisibility(View.GONE);
		listView.addFooterView(noDataFooter);
		 
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setFastScrollEnabled(true);
 
		adapter = new RecommendAdapter(this);
		listView.setAdapter(adapter);
		recommendList = new ArrayList<Recommend>();
		refreshLayout = (VerticalPullToRefreshLayout) findViewById(R.id.p2r_layout);
		refreshLayout.setOnPullDownRefreshListener(new RecommendPullListener(this));
	}

	@Override
	protected void onInitialized(Bundle bundle) {
		super.onInitialized(bundle);
		setContentView(R.layout.notify_recommend);
		
		backButton = (ImageButton) this.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		posButton = (Button) this.findViewById(R.id.btn_pos);
		navButton = (Button) this.findViewById(R.id.btn_nav);
		
		com.d.a.a.b(this, "2_5_1_RecommendAssociationLoadingEven");
		showNewSnsDialog();

		// Refreshes when new recommendations are pending or at least DateUtils.DAY_IN_MILLIS
		// (86,400,000 ms) has passed since the last update. Example: updated 25 hours ago gives a
		// refresh even when the count is 0.
		if (CommunityHelper.getPreferences().newRecommendCount > 0 || System.currentTimeMillis() - CommunityHelper.getPreferences().recommendUpdateTime >= DateUtils.DAY_IN_MILLIS) {
			refreshLayout.startRefresh();
			// Clears the pending count and broadcasts "update_notify" so other screens can react.
			CommunityHelper.getPreferences().setNewRecommendCount(0);
			sendBroadcast(new Intent("update_notify"));
		}else{
			adapter.loadingMore = false;
			Recommend.done=false;
			showLoading();
			recommendList = CommunityHelper.getDatabaseHelper().getRecommendDao().getRecommends();
			// hasMore comes from the cached last item, so a cached list ending with hase_more true
			// starts a network load of the next page.
			showRecommends(recommendList);
			// With nothing cached, a refresh is started instead.
			if(recommendList==null || recommendList.size()==0){
				refreshLayout.startRefresh();
			}
		}
		com.d.a.a.c(this, "2_5_1_RecommendAssociationLoadingEven");

		posButton.setOnClickListener(new RecommendRetryClickListener(this));
		
		navButton.setOnClickListener(new RecommendRefreshClickListener(this));
	}

 
	public void resetAdapter() {
		adapter.associateChecked();
	}

	/**
	 * A count of 0 disables both buttons; the labels show the count, for example 3 gives "关联(3)"
	 * and "删除(3)".
	 */
	public void updateButtons(int count) {
		if (count == 0) {
			posButton.setEnabled(false);
			navButton.setEnabled(false);
		} else {
			posButton.setEnabled(true);
			navButton.setEnabled(true);
		}
		posButton.setText("关联(" + count + ")");
		navButton.setText("删除(" + count + ")");
	}

	/**
	 * 确认删除对话框
	 */
	public void showDeleteDialog() {
		View alertDialogView = this.getLayoutInflater().inflate(R.layout.alert_dialog, null);
		Button affirmButton = (Button) alertDialogView.findViewById(R.id.positiveButton);
		affirmButton.setText("确定");
		affirmButton.setTextColor(getResources().getColor(R.color.ff9a9a9a));
		Button cancelButton = (Button) alertDialogView.findViewById(R.id.negativeButton);
		TextView tipContentText = (TextView) alertDialogView.findViewById(R.id.message);
		tipContentText.setText("如果您删除选中的推荐联系人，以后这些推荐联系人信息都不再显示");
		TextView tipTitleText = (TextView) alertDialogView.findViewById(R.id.title);
		tipTitleText.setText("你确定吗？");
		// The confirm and cancel listeners both receive the dialog shown here.
		final Dialog dialog = new Dialog(this, R.style.Dialog);
		dialog.setContentView(alertDialogView);
		dialog.show();
		affirmButton.setOnClickListener(new RecommendDeleteConfirmListener(this, dialog));
		cancelButton.setOnClickListener(new RecommendDialogDismissListener(this, dialog));
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
	public synchronized void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount() <= 0) {
			return;
		}
		if (firstVisibleItem + visibleItemCount + 2 > totalItemCount && !this.loading && hasMore) {
			loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Image loading pauses during a fling and resumes in any other scroll state.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			CommunityHelper.getInstance().getImageLoader().pause();
		} else {
			CommunityHelper.getInstance().getImageLoader().resume();
		}
	}
}
