/*
 * Applies the server reply to a location chosen through LocationPickListener. The reply is parsed
 * with the PostUserInfoRequestData that built the request. On success the location is saved to
 * preferences, shown in the location TextView, reported with RESULT_OK and toasted. A failed reply
 * passes the server's error_remark to onFailure.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;
import so.putao.community.http.bean.BaseResponseData;
import so.putao.community.http.bean.PostUserInfoRequestData;

class LocationCallback implements ResultCallback {

    final LocationPickListener listener;
    final PostUserInfoRequestData data;
    final  String location;

    LocationCallback(LocationPickListener listener, PostUserInfoRequestData data, String location) {
        this.listener = listener;
        this.data = data;
        this.location = location;
    }

    @Override
    public void onSuccess(String result) {
        BaseResponseData responseData = data.getObject(result);
        if (responseData.isSuccess()) {
            // Local state changes only after the server confirms, so a failed request keeps the
            // old location.
            CommunityHelper.getPreferences().setLocation(location);
            ((TextView) listener.activity.findViewById(R.id.location)).setText(location);
            listener.activity.setResult(Activity.RESULT_OK);
            Toast.makeText(listener.activity, listener.activity.getString(R.string.modify_location_success), Toast.LENGTH_LONG).show();
        } else {
            onFailure(responseData.error_remark);
        }
    }

    @Override
    public void onFailure(String msg) {
        Toast.makeText(listener.activity, msg, Toast.LENGTH_LONG).show();
    }
}
