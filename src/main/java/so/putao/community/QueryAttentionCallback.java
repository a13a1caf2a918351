/*
 * Response handler for an attention query that parses the result with the request object that sent
 * it.
 */
package so.putao.community;

import so.putao.community.http.bean.QueryAttentionRequest;
import so.putao.community.http.bean.QueryAttentionResponse;

class QueryAttentionCallback implements ResultCallback {
    final UserSession session;
    final QueryAttentionRequest request;
    QueryAttentionCallback(UserSession userSession, QueryAttentionRequest queryAttentionRequest) {
        session = userSession;
        request = queryAttentionRequest;
    }

    @Override
    public void onSuccess(String result) {
        QueryAttentionResponse responseData = request.getObject(result);
        // Only a successful response syncs its attention_list into the attention store, with the
        // value 1; failures and onFailure do nothing.
        if (responseData.isSuccess()) {
            CommunityHelper.getDatabaseHelper().getAttentionDao().syncAttentions(responseData.attention_list, 1);
        }
    }

    @Override
    public void onFailure(String result) {

    }
}
