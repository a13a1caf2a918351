/*
 * Adapts the SNS authorization listener to ResultCallback. A granted token is stored through
 * saveSnsBinding with no bind reply, so only the token and account are kept and no name or avatar,
 * and success carries null. Error, cancel and exception all become onFailure with a message.
 */
package so.putao.community;

import com.obvezo.core.net.AccessToken;
import com.obvezo.core.net.AuthListener;
import com.obvezo.core.net.CodedException;
import com.obvezo.core.net.WebError;

/**
 * SNS sign-in (Sina 1, Tencent 2): keeps the granted token and account in the session for the
 * login request that follows, then reports success.
 */
class OauthCallback implements AuthListener {
    final ResultCallback callback;
    final int type;

    OauthCallback(ResultCallback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void onComplete(AccessToken token) {
        CommunityHelper.getPreferences().saveSnsBinding(token, type, null);
        callback.onSuccess(null);
    }

    @Override
    public void onError(CodedException ce) {
        callback.onFailure(ce.getMessage());
    }

    @Override
    public void onCancel() {
        // Cancel carries no message of its own, so the shared cancel string is used as the error
        // text.
        callback.onFailure(CommunityHelper.getInstance().getContext().getString(R.string.cancel));
    }

    @Override
    public void onException(WebError cause) {
        callback.onFailure(cause.getMessage());
    }
}
