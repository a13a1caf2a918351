/*
 * Runs the session's tryRefresh with the given flag and reports onSuccess when it returns true,
 * onFailure otherwise, both with null.
 */
package so.putao.community;

class ResponseCallbackRunnable implements Runnable {
    final UserSession manager;
    final boolean flag;
    final ResultCallback callback;
    ResponseCallbackRunnable(UserSession userSession, boolean flag, ResultCallback resultCallback) {
        this.manager = userSession;
        this.flag = flag;
        this.callback = resultCallback;
    }

    @Override
    public void run() {
        if (manager.tryRefresh(flag)) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(null);
        }
    }
}
