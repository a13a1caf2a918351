/*
 * Fetches the user's profile from the server on the thread that runs it and copies each returned
 * field onto the session. It then saves the session and replaces the verified mobile numbers in
 * the attribution store. Only after all of this succeeds does it notify the given callback, and
 * then any refresh callback, passing null to both.
 */
package so.putao.community;

import java.io.IOException;
import java.net.ConnectException;

import so.putao.community.http.bean.QueryMeInfoRequestData;
import so.putao.community.http.bean.QueryMeInfoResponseData;

class MeInfoFetchRunnable implements Runnable {
    final UserSession manager;
    final ResultCallback2 callback;

    MeInfoFetchRunnable(UserSession userSession, ResultCallback2 resultCallback2) {
        this.manager = userSession;
        this.callback = resultCallback2;
    }

    @Override
    public void run() {
        QueryMeInfoRequestData requestData = new QueryMeInfoRequestData();
        try {
            // The request object both builds the post body and parses the response body into
            // QueryMeInfoResponseData.
            QueryMeInfoResponseData responseData = (QueryMeInfoResponseData) requestData.getObject(CommunityHelper.getApiClient()
                    .post("http://android1.community.example/server/interface.s", requestData.getData()).execute().getBody());
            manager.name = responseData.name;
            manager.school = responseData.school;
            manager.company = responseData.company;
            // The session's birthday takes the birthday_l value of the response.
            manager.birthday = responseData.birthday_l;
            manager.email = responseData.email;
            manager.address = responseData.addr;
            manager.remark = responseData.remark;
            manager.tags = responseData.getTags();
            manager.mood = responseData.mood;
            CommunityHelper.getPreferences().setBsiList(responseData.bsi_list, false);
            manager.save();
            CommunityHelper.getDatabaseHelper().getAttributionDao().replaceMobileNumbers(responseData.verification_mobile_list);
            // If the post fails with ConnectException or any other IOException, the exception is
            // caught, neither callback runs, and the session keeps its previous values.
            callback.onResult(null);
            if (manager.refreshCallback != null) {
                manager.refreshCallback.onResult(null);
            }
        } catch (ConnectException e) {
        } catch (IOException e) {
        }
    }
}
