/*
 * Handles the server reply to a tags update. On success it writes the comma-joined tags into the
 * preferences, renders them in the tags view through MineProfileView.makeTagSpannable, sets
 * RESULT_OK on EditProfileActivity and shows a confirmation toast. Otherwise it toasts the
 * server's error remark.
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
import so.putao.community.ui.view.MineProfileView;

/**
 * 更新标签结果监听器
 */
class TagsUpdateCallback implements ResultCallback {
    final TagsEditListener listener;
    final PostUserInfoRequestData requestData;
    final String newTags;

    TagsUpdateCallback(TagsEditListener listener, PostUserInfoRequestData requestData, String newTags) {
        this.listener = listener;
        this.requestData = requestData;
        this.newTags = newTags;
    }

    @Override
    public void onSuccess(String response) {
        // The raw reply is parsed by the same request object that sent the update.
        BaseResponseData responseData = requestData.getObject(response);
        if (responseData.isSuccess()) {
            CommunityHelper.getPreferences().tags = newTags;
            TextView view = (TextView) listener.activity.findViewById(R.id.tags);
            view.setText(MineProfileView.makeTagSpannable(newTags));
            // RESULT_OK tells whoever started EditProfileActivity that the profile changed.
            listener.activity.setResult(Activity.RESULT_OK);
            Toast.makeText(listener.activity, listener.activity.getString(R.string.modify_tags_success), Toast.LENGTH_LONG).show();
        } else {
            // A reply that reports failure takes the same toast path as a direct onFailure call.
            onFailure(responseData.error_remark);
        }
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(listener.activity, error, Toast.LENGTH_LONG).show();
    }
}
