/*
 * Handles the reply to the active-request post that ServiceHandler sends on message 2. On success
 * it parses the body with the same ActiveRequestData that built the request, then copies the bsi
 * list and the attention limit into the shared UserSession. Failures and unsuccessful replies
 * change nothing, so the session keeps its previous values until a later post succeeds.
 */
package so.putao.community.service;

import so.putao.community.ResultCallback;
import so.putao.community.CommunityHelper;
import so.putao.community.UserSession;
import so.putao.community.http.bean.ActiveRequestData;
import so.putao.community.http.bean.ActiveResponseData;

class ActiveResponseCallback implements ResultCallback {
    final ServiceHandler owner;
    final ActiveRequestData request;

    ActiveResponseCallback(ServiceHandler serviceHandler, ActiveRequestData activeRequestData) {
        this.owner = serviceHandler;
        this.request = activeRequestData;
    }

    @Override
    public void onSuccess(String result) {
        ActiveResponseData activerespdata = this.request.getObject(result);
        if (activerespdata.isSuccess()) {
            UserSession userSession = CommunityHelper
                    .getPreferences();
            userSession.setBsiList(activerespdata.bsi_list, true);
            userSession.setAttentionMaxNum(activerespdata.attention_max_num);
        }
    }

    @Override
    public void onFailure(String error) {
    }
}
