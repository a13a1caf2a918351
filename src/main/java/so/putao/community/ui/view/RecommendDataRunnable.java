/*
 * Runs on the UI thread and passes the received result to showRecommends. The result must be a
 * List of Recommend, because it is cast without a check.
 */
package so.putao.community.ui.view;

import java.util.List;

class RecommendDataRunnable
  implements Runnable
{
  final RecommendDataCallback callback;
  final Object data;

  RecommendDataRunnable(RecommendDataCallback paramRecommendDataCallback, Object paramObject)
  {
    this.callback = paramRecommendDataCallback;
    this.data = paramObject;
  }

  @Override
  public void run()
  {
    this.callback.fragment.showRecommends((List)this.data);
  }
}
