/*
 * Handles the server reply to a Renren binding post. A successful response is saved as binding 3
 * in preferences, bsi_list is stored when present, the profile's network rows are redrawn and a
 * success toast is shown. An unsuccessful response shows its error_remark. A transport failure
 * shows the failure code as the toast text.
 */
package so.putao.community.ui.view;

import android.widget.Toast;

import com.obvezo.core.net.AccessToken;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.BindingSnsExResponseData;

class RenrenBindCallback implements ResultCallback {
	final ContactProfileView profileView;
	final BindingSnsExRequestData requestData;
	final AccessToken accessToken;

	RenrenBindCallback(ContactProfileView profileView,
			BindingSnsExRequestData requestData, AccessToken accessToken) {
		this.profileView = profileView;
		this.requestData = requestData;
		this.accessToken = accessToken;
	}

	@Override
	public void onSuccess(String data) {
		// The reply is parsed through the same request object that produced the post.
		BindingSnsExResponseData responseData = requestData
				.getObject(data);
		if (responseData.isSuccess()) {
			com.d.a.a.a(profileView.getActivity(),
					"4_3_8_BindRenrenSuccessEven");
			CommunityHelper.getPreferences().saveSnsBinding(accessToken,
					3, responseData);
			// bsi_list is optional in the response, so it is only stored when present, with the
			// false flag passed through unchanged.
			if (responseData.bsi_list != null) {
				CommunityHelper.getPreferences().setBsiList(
						responseData.bsi_list, false);
			}
			// The rows are redrawn only after the binding is saved, so that the redraw reads the
			// new preferences.
			profileView.bindSnsList();
			Toast.makeText(profileView.getActivity(), R.string.bind_success,
					Toast.LENGTH_LONG).show();
		} else {
			com.d.a.a.a(profileView.getActivity(),
					"4_3_9_BindRenrenFilureEven");
			Toast.makeText(profileView.getActivity(),
					responseData.error_remark, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onFailure(String code) {
		Toast.makeText(profileView.getActivity(), code, Toast.LENGTH_LONG)
				.show();
	}

}
