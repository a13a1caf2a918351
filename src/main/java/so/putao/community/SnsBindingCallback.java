/*
 * Adapts the authorization listener for binding. A granted token is not stored at once but posted
 * to the server behind an activity dialog. Only a successful server reply leads to saveSnsBinding
 * and setBsiList. Authorization errors, cancel, transport failures and server rejections all reach
 * the caller's onFailure.
 */
package so.putao.community;

import android.app.Activity;

import com.obvezo.core.net.AccessToken;
import com.obvezo.core.net.AuthListener;
import com.obvezo.core.net.CodedException;
import com.obvezo.core.net.WebError;

import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.BindingSnsExResponseData;

/**
 * Binding an SNS account (Sina 1, Tencent 2) to the logged-in user: the granted token goes to the
 * server (4005); once it accepts, the account and the reply's bind list are kept in the session.
 */
class SnsBindingCallback implements AuthListener {
    final ResultCallback callback;
    final int type;
    final Activity activity;

    SnsBindingCallback(ResultCallback callback, int type, Activity activity) {
        this.callback = callback;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onComplete(final AccessToken token) {
        // Kept final so the inner callback can parse the reply with the same request object that
        // built the body.
        final BindingSnsExRequestData request = new BindingSnsExRequestData(token, type);
        CommunityHelper.postWithActivityDialog(activity, null, request.getData(), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                BindingSnsExResponseData response = request.getObject(result);
                if (response.isSuccess()) {
                    UserSession session = CommunityHelper.getPreferences();
                    // saveSnsBinding runs first so the new token is in place. setBsiList then
                    // rewrites every type from the reply's list, unbinding types the list leaves
                    // out, and changes nothing when that list is null.
                    session.saveSnsBinding(token, type, response);
                    session.setBsiList(response.bsi_list, false);
                    callback.onSuccess(result);
                } else {
                    // A rejected bind stores nothing, so the previous account of this type stays
                    // as it was.
                    callback.onFailure(response.error_remark);
                }
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void onError(CodedException ce) {
        callback.onFailure(ce.getMessage());
    }

    @Override
    public void onCancel() {
        callback.onFailure(activity.getString(R.string.cancel));
    }

    @Override
    public void onException(WebError cause) {
        callback.onFailure(cause.getMessage());
    }
}
