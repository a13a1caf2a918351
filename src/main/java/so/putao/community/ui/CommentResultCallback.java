/*
 * Completes a comment post made from WeiboCommentActivity. onSuccess treats a JSON body with a
 * non-zero error_code as a failure and sends its error text to onFailure. Otherwise it toasts,
 * hands the comment text and check flag back to the caller with RESULT_OK, and finishes the
 * activity. Both paths call com.d.a.a.a with an event name, but only while
 * CommunityHelper.uploadCounter is at most 1.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback;

class CommentResultCallback implements ResultCallback {
    final WeiboCommentActivity activity;

    final String content;

    final boolean check;

    CommentResultCallback(final WeiboCommentActivity that,
                          final String commentText, final boolean checkText) {
        activity = that;
        content = commentText;
        check = checkText;
    }

    @Override
    public void onSuccess(final String result) {
        // 评论成功
        // results中有error_code元素
        // error_code=0为评论成功,不为0时失败

        try {
            // A body that is not JSON, lacks error_code, or has a non-zero code but no error field
            // throws JSONException. That exception is ignored, so these cases fall through and
            // count as success.
            final JSONObject resultJson = new JSONObject(result);
            if (resultJson.getInt("error_code") != 0) {
                final String msg = resultJson.getString("error");
                onFailure(msg);
                return;
            }
        } catch (final JSONException e) {
        }

        // 统计事件
        {
            // The event is recorded only while uploadCounter is 0 or 1, or negative. From 2 upward
            // it is skipped.
            if (CommunityHelper.uploadCounter <= 1) {
                com.d.a.a.a(
                        activity,
                        "1_8_5_SnsContactWallCommSucc");
            }
        }
        Toast.makeText(activity, R.string.comment_success,
                Toast.LENGTH_LONG).show();
        // 页面跳转

        final Intent intent = new Intent();

        // The caller receives the posted text and the check flag under the extra keys content and
        // check.
        intent.putExtra("content", content);
        intent.putExtra("check", check);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(final String msg) {
        if (CommunityHelper.uploadCounter <= 1) {
            com.d.a.a.a(
                    activity,
                    "1_8_6_SnsContactWallCommFailed");
        }

        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
}
