/*
 * Receives the location picked in a dialog and closes it. It then posts a request that sets only
 * the location field, and LocationCallback applies the reply.
 */
package so.putao.community.ui;

import android.app.Dialog;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.PostUserInfoRequestData;
import so.putao.community.ui.view.ResultListener;

class LocationPickListener implements ResultListener {

    final EditProfileActivity activity;
    final Dialog dialog;

    LocationPickListener(EditProfileActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(Object result) {
        dialog.dismiss();
        // The result must be a String. Any other type throws ClassCastException after the dialog
        // is already closed.
        String location = (String) result;
        PostUserInfoRequestData data = new PostUserInfoRequestData(null, null, null, null, null, location, null, null);
        CommunityHelper.postEntityAsync(data.getData(), new LocationCallback(this, data, location));
    }
}
