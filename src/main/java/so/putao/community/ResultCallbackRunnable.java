package so.putao.community;

class ResultCallbackRunnable implements Runnable {
    final UserSession manager;
    final ResultCallback2 callback;
    ResultCallbackRunnable(UserSession userSession, ResultCallback2 resultCallback2) {
        this.manager = userSession;
        this.callback = resultCallback2;
    }
    @Override
    public void run() {
        callback.onResult(manager.loadInfo(false));
    }
}
