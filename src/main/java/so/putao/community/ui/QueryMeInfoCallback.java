/*
 * Loads the user's profile after binding, then moves to HomeActivity. A successful reply copies
 * the profile fields into the UserSession and stores bsi_list in the preferences with flag false.
 * It then saves the session, replaces the stored verified mobile numbers and starts HomeActivity
 * with needsRefresh set. Finally it finishes BindActivity and refreshes contacts.
 */
package so.putao.community.ui;

import android.content.Intent;

import so.putao.community.http.bean.QueryMeInfoRequestData;
import so.putao.community.http.bean.QueryMeInfoResponseData;
import so.putao.community.CommunityHelper;
import so.putao.community.ResultCallback;
import so.putao.community.UserSession;

class QueryMeInfoCallback
    implements ResultCallback
{
    final BindActivity activity;
    final QueryMeInfoRequestData requestData;
    final UserSession session;

    QueryMeInfoCallback(BindActivity bindactivity, QueryMeInfoRequestData querymeinforequestdata, UserSession usersession)
    {
        activity = bindactivity;
        requestData = querymeinforequestdata;
        session = usersession;
    }

    /**
     * Transport failures are ignored: nothing is shown and BindActivity stays open.
     */
    @Override
    public void onFailure(String s)
    {
    }

    @Override
    public void onSuccess(String s)
    {
        QueryMeInfoResponseData response = requestData.getObject(s);
        // An unsuccessful reply is also dropped silently, leaving the session unchanged and the
        // user on BindActivity.
        if (response.isSuccess())
        {
            session.name = response.name;
            session.school = response.school;
            session.company = response.company;
            session.birthday = response.birthday_l;
            session.email = response.email;
            session.address = response.addr;
            session.remark = response.remark;
            session.tags = response.getTags();
            session.mood = response.mood;
            CommunityHelper.getPreferences().setBsiList(response.bsi_list, false);
            // The session is saved only after every field is copied, so the stored copy reflects
            // the whole reply.
            session.save();
            CommunityHelper.getDatabaseHelper().getAttributionDao().replaceMobileNumbers(response.verification_mobile_list);
            Intent intent = new Intent(activity, HomeActivity.class);
            activity.startActivity(intent);
            HomeActivity.needsRefresh = true;
            activity.finish();
            CommunityHelper.refreshContacts();
        }
    }
}
