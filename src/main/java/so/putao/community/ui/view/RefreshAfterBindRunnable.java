/*
 * Rebuilds the contact profile's sns list after a successful bind, reaching the view through the
 * callback chain.
 */
package so.putao.community.ui.view;

class RefreshAfterBindRunnable
  implements Runnable
{
  final SinaBindCallback callback;

  RefreshAfterBindRunnable(SinaBindCallback paramSinaBindCallback)
  {
    this.callback = paramSinaBindCallback;
  }

  @Override
  public void run()
  {
    this.callback.confirmListener.clickListener.profileView.bindSnsList();
  }
}
