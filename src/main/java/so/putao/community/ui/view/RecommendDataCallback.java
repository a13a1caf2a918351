/*
 * Receives a page of recommendations requested by loadMore and hands it, unchanged, to
 * RecommendFragment.showRecommends on the UI thread through RecommendDataRunnable.
 */
package so.putao.community.ui.view;

import so.putao.community.ResultCallback2;

class RecommendDataCallback
  implements ResultCallback2
{
  final RecommendFragment fragment;

  RecommendDataCallback(RecommendFragment paramRecommendFragment)
  {
    this.fragment = paramRecommendFragment;
  }

  @Override
  public void onResult(Object paramObject)
  {
    this.fragment.getActivity().runOnUiThread(new RecommendDataRunnable(this, paramObject));
  }
}
