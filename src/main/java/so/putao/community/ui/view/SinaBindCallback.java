/*
 * Reports the outcome of the bind task started by AuthorizeConfirmListener. A failure shows the
 * returned message in a long toast. A success shows the bind_success string, then posts
 * RefreshAfterBindRunnable to the UI thread so the profile's sns list is rebuilt. The profile view
 * is reached through the confirm and click listener chain.
 */
package so.putao.community.ui.view;

import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;

class SinaBindCallback
  implements ResultCallback
{
  final AuthorizeConfirmListener confirmListener;

  SinaBindCallback(AuthorizeConfirmListener paramAuthorizeConfirmListener)
  {
    this.confirmListener = paramAuthorizeConfirmListener;
  }

  @Override
  public void onFailure(String paramString)
  {
    com.d.a.a.a(this.confirmListener.clickListener.profileView.getActivity(), "4_3_2_BindSinaFailureEven");
    Toast.makeText(this.confirmListener.clickListener.profileView.getActivity(), paramString, Toast.LENGTH_LONG).show();
  }

  @Override
  public void onSuccess(String paramString)
  {
    com.d.a.a.a(this.confirmListener.clickListener.profileView.getActivity(), "4_3_1_BindSinaSuccessEven");
    Toast.makeText(this.confirmListener.clickListener.profileView.getActivity(), R.string.bind_success, Toast.LENGTH_LONG).show();
    // The list rebuild is posted with runOnUiThread because it changes the profile's views.
    this.confirmListener.clickListener.profileView.getActivity().runOnUiThread(new RefreshAfterBindRunnable(this));
  }
}
