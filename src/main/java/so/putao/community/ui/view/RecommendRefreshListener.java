/*
 * Drives a pull-down refresh of RecommendFragment in three steps. onPreRefresh resets the shared
 * flags and enters the loading state. onRefresh resets pageCount and reads the recommendation list
 * into fragment.recommends. onPostRefresh hands that list to showRecommends.
 */
package so.putao.community.ui.view;

import com.obvezo.core.widget.pull2refresh.PullDownRefreshListener;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.Recommend;

class RecommendRefreshListener extends PullDownRefreshListener
{
  final RecommendFragment fragment;

  RecommendRefreshListener(RecommendFragment paramRecommendFragment)
  {
    this.fragment = paramRecommendFragment;
  }

  @Override
  public void onPreRefresh()
  {
    this.fragment.adapter.loadingMore = false;
    Recommend.done = false;
    this.fragment.beginLoading();
  }

  @Override
  public void onRefresh()
  {
    // With pageCount at 0, the first non-empty page replaces the adapter contents.
    this.fragment.pageCount = 0;
    this.fragment.recommends = CommunityHelper.getPreferences().getRecommends();
  }

  @Override
  public void onPostRefresh()
  {
    this.fragment.showRecommends(this.fragment.recommends);
  }
}
