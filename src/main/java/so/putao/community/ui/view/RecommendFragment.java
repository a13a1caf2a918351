/*
 * Shows a list of recommendations that match unbound local contacts, loaded by pull-to-refresh and
 * by scrolling near the end. A refresh goes through RecommendRefreshListener, which calls
 * beginLoading, reads a list from the preferences helper and passes it to showRecommends. Later
 * pages come from loadMore through RecommendDataCallback and RecommendDataRunnable, back to
 * showRecommends on the UI thread. The loading and hasMore flags gate onScroll, and pageCount
 * decides whether a result replaces or extends the adapter contents.
 */
package so.putao.community.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvezo.core.widget.BasePage;
import com.obvezo.core.widget.pull2refresh.VerticalPullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.adapter.RecommendAdapter;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Recommend;

public class RecommendFragment extends BasePage
  implements AbsListView.OnScrollListener
{
  public RecommendAdapter adapter;
  public List<Recommend> recommends;
  private View footerMore;
  private View footerNoData;
  /**
   * Starts true so the first scroll can request a page. It is then set from the last item's
   * hase_more flag, or to false after a null or empty result.
   */
  private boolean hasMore = true;
  private ListView listView;
  /**
   * True from beginLoading until showRecommends gets a result with no further pages. While it is
   * true, onScroll and onResume start no new load.
   */
  private boolean loading;
  /**
   * Stays zero until the first non-empty filtered page arrives, then becomes 1. It is only tested
   * against zero, and RecommendRefreshListener.onRefresh resets it to 0.
   */
  int pageCount = 0;
  private VerticalPullToRefreshLayout refreshLayout;

  public RecommendFragment(Activity paramActivity)
  {
    super(paramActivity);
  }

  // Keeps only recommendations whose local contact is neither bound nor linked
  private List<Recommend> filterUnbound(List<Recommend> paramList)
  {
    Map<String, NativeContact> localMap = CommunityHelper.getContactStore().getContactMap();
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < paramList.size(); i++)
    {
      // Recommendations whose mobile_summary has no entry in the contact map are dropped too, and
      // the kept ones stay in input order.
      if (localMap.containsKey(paramList.get(i).mobile_summary))
      {
        NativeContact localNativeContact = localMap.get(paramList.get(i).mobile_summary);
        if ((!localNativeContact.isBind()) && (!localNativeContact.isLinked()))
          localArrayList.add(paramList.get(i));
      }
    }
    return localArrayList;
  }

  private void loadMore()
  {
    // Sets loading before the request is made, so onScroll calls that come in before
    // showRecommends runs start no second request.
    beginLoading();
    CommunityHelper.getPreferences().loadRecommends(new RecommendDataCallback(this));
  }

  @Override
  protected View createContentView()
  {
    return inflate2(R.layout.notify_recommend);
  }

  public void initViews()
  {
    this.listView = ((ListView)findView(R.id.list));
    this.listView.setScrollingCacheEnabled(false);
    this.listView.setCacheColorHint(0);
    this.listView.setFadingEdgeLength(0);
    this.listView.setHeaderDividersEnabled(false);
    this.listView.setSelector(R.drawable.bg_boby);
    this.listView.setOnScrollListener(this);
    this.footerMore = inflate2(R.layout.footer_view_more);
    // Both footers start GONE. beginLoading and showRecommends toggle them.
    this.footerMore.setVisibility(View.GONE);
    this.listView.addFooterView(this.footerMore);
    this.footerNoData = inflate2(R.layout.footer_view_no_data);
    this.footerNoData.setVisibility(View.GONE);
    this.listView.addFooterView(this.footerNoData);
    this.listView.setHeaderDividersEnabled(false);
    this.listView.setFooterDividersEnabled(false);
    this.listView.setFastScrollEnabled(true);
    this.adapter = new RecommendAdapter(getActivity());
    this.listView.setAdapter(this.adapter);
    this.recommends = new ArrayList();
    this.refreshLayout = ((VerticalPullToRefreshLayout)findView(R.id.p2r_layout));
    this.refreshLayout.setOnPullDownRefreshListener(new RecommendRefreshListener(this));
  }

  @Override
  protected void init()
  {
    com.d.a.a.b(getActivity(), "2_5_1_RecommendAssociationLoadingEven");
    initViews();
    // initViews must run first because refreshLayout is only assigned there.
    this.refreshLayout.startRefresh();
    // One-time full-screen guide overlay, removed on tap
    if (getActivity().getSharedPreferences("app_preferences", 0).getBoolean("show_guide_recommend", true))
    {
      WindowManager localWindowManager = (WindowManager)getActivity().getSystemService("window");
      ImageView localImageView = new ImageView(getActivity());
      localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
      WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
      // The value -1 is MATCH_PARENT for both sizes and gravity 17 is Gravity.CENTER, so the
      // overlay covers the whole window.
      localLayoutParams.width = -1;
      localLayoutParams.height = -1;
      localLayoutParams.gravity = 17;
      localLayoutParams.alpha = 65.0F;
      localWindowManager.addView(localImageView, localLayoutParams);
      localImageView.setOnClickListener(new GuideDismissListener2(this, localWindowManager, localImageView));
      // The flag is written false right after the overlay is added, so the guide appears on at
      // most one init unless the preference is reset.
      getActivity().getSharedPreferences("app_preferences", 0).edit().putBoolean("show_guide_recommend", false).commit();
    }
    com.d.a.a.c(getActivity(), "2_5_1_RecommendAssociationLoadingEven");
  }

  final void beginLoading()
  {
    this.loading = true;
    if (this.adapter != null)
    {
      // The "more" footer is shown only when the adapter already has rows. On an empty list, only
      // the adapter's empty view is hidden.
      if (!this.adapter.hasNoRecommends())
        this.footerMore.setVisibility(View.VISIBLE);
      this.adapter.setEmptyHidden(true);
    }
    // This hides the no-data footer's inner container, not the footer view itself.
    this.footerNoData.findViewById(R.id.container).setVisibility(View.GONE);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if ((Recommend.done) && (this.adapter != null))
    {
      // Once a load has finished (Recommend.done), coming back to the page clears the adapter's
      // new flags and redraws the list.
      this.adapter.clearNewFlags();
      this.adapter.notifyDataSetChanged();
    }
    // Refreshes on resume only when new recommendations are counted and no load is in flight.
    if ((CommunityHelper.getPreferences().newRecommendCount > 0) && (!this.loading))
      this.refreshLayout.startRefresh();
  }

  @Override
  public synchronized void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // The last argument is totalItemCount, which includes headers and the two footers. A load
    // starts when real rows exist and the last visible position is within two of the end. Example
    // with no headers, 10 rows and 2 footers (total 12): first 3 and 8 visible gives 3+8+2=13 >
    // 12, so loadMore runs.
    if ((paramInt3 - this.listView.getHeaderViewsCount() - this.listView.getFooterViewsCount() > 0) && (paramInt1 + paramInt2 + 2 > paramInt3) && (!this.loading) && (this.hasMore))
      loadMore();
  }

  @Override
  public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
  }

  void showRecommends(List<Recommend> paramList)
  {
    if ((paramList != null) && (paramList.size() > 0))
    {
      // hasMore is read from the last item of the raw page before filtering, so a page that
      // filters down to nothing can still lead to another load.
      this.hasMore = paramList.get(-1 + paramList.size()).hase_more;
      List<Recommend> localList = filterUnbound(paramList);
      if ((localList != null) && (localList.size() > 0))
      {
        // The first non-empty page replaces the adapter contents and later pages are appended.
        // Example: after a refresh, if page one filters to empty and page two keeps 3 rows, those
        // 3 rows go through setRecommends.
        if (this.pageCount == 0)
        {
          this.adapter.setRecommends(localList);
          this.pageCount = (1 + this.pageCount);
        }
        else
        {
          this.adapter.addRecommends(localList);
        }
      }
      if (this.hasMore)
      {
        // While more pages exist, the next one is requested at once and the method returns with
        // loading still true. The finishing steps below run only after the last page or an empty
        // result.
        loadMore();
        return;
      }
    }
    else
    {
      // A null or empty list ends paging.
      this.hasMore = false;
    }
    this.adapter.loadingMore = true;
    this.adapter.notifyDataSetChanged();
    this.loading = false;
    this.adapter.setEmptyHidden(false);
    this.footerMore.setVisibility(View.GONE);
    // Recommend.done is static and shared with onResume. RecommendRefreshListener.onPreRefresh
    // resets it.
    Recommend.done = true;
  }
}
