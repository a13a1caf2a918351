/*
 * Removes the binding of one social network type on the server, then refreshes local state and
 * reports back on the UI thread of AccountSetting. The post call blocks until the reply arrives,
 * so this runs off the UI thread, and every outcome is posted back with runOnUiThread: success, a
 * server error, or any exception.
 */
package so.putao.community.ui;

import com.obvezo.core.net.AccessToken;
import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.BindingSnsExResponseData;
import so.putao.community.http.bean.UnBindingSnsExRequestData;
import so.putao.community.http.bean.UnBindingSnsExResponseData;

class UnbindSnsRunnable implements Runnable {
    final AccountSetting setting;

    final int snsType;

    UnbindSnsRunnable(AccountSetting setting, int snsType){
        this.setting = setting;
        this.snsType = snsType;
    }

    @Override
    public void run() {
        try{
            // The stored binding info for this snsType goes into the unbind request.
            String sMyInfo = CommunityHelper.getPreferences().getSnsBindInfo(snsType);

            UnBindingSnsExRequestData request = new UnBindingSnsExRequestData(sMyInfo, snsType);
            UnBindingSnsExResponseData response = request.getObject(CommunityHelper.getApiClient()
                    .post("http://android1.service.example/api/interface.s", request.getData()).execute().getBody());

            if(response.isSuccess()){
                if(snsType == 1){
                    com.d.a.a.a(setting, "4_3_3_UnBindSinaEven");
                }else if(snsType == 2){
                    com.d.a.a.a(setting, "4_3_6_UnBindQQEven");
                }else if(snsType == 3){
                    com.d.a.a.a(setting, "4_3_10_UnBindRenrenEven");
                }
                CommunityHelper.getPreferences().setBsiList(response.bsi_list, false);

                // Failures here are swallowed so the stored binding is still cleared and success
                // still reported.
                try {
                    setting.fetchMeInfo();
                    setting.matchAndBindContacts();
                } catch (Exception e1) {
                }

                // Clears the stored token and binding for this type, after the refresh above has
                // run.
                CommunityHelper.getPreferences().saveSnsBinding((AccessToken) null, snsType, (BindingSnsExResponseData) null);
                setting.runOnUiThread(new UnbindSuccessNotifier(this));
            }else{
                setting.runOnUiThread(new UnbindErrorToast(this, response));
            }
        }catch(Exception e){
            setting.runOnUiThread(new NetErrorToast(this));
        }
        // Posted on every path, including exceptions, and queued after whichever result task was
        // posted above.
        setting.runOnUiThread(new CancelRequestTask(this));
    }
}
