/*
 * Reports the outcome of the Tencent binding task. Both paths first pass an event tag and the
 * activity to com.d.a.a.a. Success shows a toast and then redraws the profile's network rows on
 * the UI thread. Failure shows the failure code as the toast.
 */
package so.putao.community.ui.view;

import android.widget.Toast;

import so.putao.community.R;
import so.putao.community.ResultCallback;

class TencentBindCallback implements ResultCallback {
	final TencentAuthorizeListener authorizeListener;

	TencentBindCallback(TencentAuthorizeListener authorizeListener) {
		this.authorizeListener = authorizeListener;
	}

	@Override
	public void onSuccess(String code) {
		com.d.a.a.a(authorizeListener.tencentBind.profileView.getActivity(),
				"4_3_4_BindQQSuccessEven");
		Toast.makeText(authorizeListener.tencentBind.profileView.getActivity(),
				R.string.bind_success, Toast.LENGTH_LONG).show();
		// The redraw changes views, so it is posted with runOnUiThread rather than run directly
		// inside the callback.
		authorizeListener.tencentBind.profileView.getActivity().runOnUiThread(
				new TencentRefreshRunnable(this));

	}

	@Override
	public void onFailure(String code) {
		com.d.a.a.a(authorizeListener.tencentBind.profileView.getActivity(),
				"4_3_5_BindQQFailureEven");
		Toast.makeText(authorizeListener.tencentBind.profileView.getActivity(),
				code, Toast.LENGTH_LONG).show();

	}

}
