package so.putao.community;

import java.util.List;

import so.putao.community.businessbean.Recommend;

/**
 * Loads recommendations from the session and saves them to the recommend store only when non-null.
 * The callback always gets the list, even when it is null.
 */
class ResultCallbackRunnable implements Runnable {
    final UserSession manager;
    final ResultCallback2 callback;
    ResultCallbackRunnable(UserSession userSession, ResultCallback2 resultCallback2) {
        this.manager = userSession;
        this.callback = resultCallback2;
    }
    @Override
    public void run() {
        List<Recommend> recommends = manager.getRecommends();
        if (recommends != null) {
            CommunityHelper.getDatabaseHelper().getRecommendDao().saveRecommends(recommends);
        }
        callback.onResult(recommends);
    }
}
