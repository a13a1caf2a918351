/*
 * Background worker that sends one pending server request per message and feeds the reply back to
 * the shared ContactSyncHandler. scheduleRequest posts a message to this thread's looper.
 * handleMessage reads the first pending type from dispatcher.pendingNumbers under dispatcher.lock,
 * builds the matching request, posts it synchronously and parses the reply. handleResponse then
 * removes the type, applies the reply and calls dispatcher.scheduleSync. The scheduled flag and
 * pendingNumbers are shared with the dispatcher.
 */
package so.putao.community;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.IOException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.Map;

import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.BaseRequestData;
import so.putao.community.http.bean.BaseResponseData;
import so.putao.community.http.bean.NewSnsContactInfo;
import so.putao.community.http.bean.NewSnsContactRequestData;
import so.putao.community.http.bean.NewSnsContactResponseData;
import so.putao.community.http.bean.QueryNotifyRequestData;
import so.putao.community.http.bean.QueryNotifyResponseData;
import so.putao.community.http.bean.RequireTokenRequestData;
import so.putao.community.http.bean.RequireTokenResponseData;
import so.putao.community.http.bean.UpdateMobileNoSegmentRequestData;
import so.putao.community.http.bean.UpdateMobileNoSegmentResponseData;

class ServerRequestThread extends HandlerThread implements Handler.Callback {
    /**
     * Created on the first scheduleRequest so that it binds to this thread's looper and the
     * messages are handled here.
     */
    private Handler handler;
    final ContactSyncHandler dispatcher;
    public ServerRequestThread(ContactSyncHandler dispatcher) {
        super("NextCodeHandler");
        this.dispatcher = dispatcher;
    }

    private void handleResponse(String type, BaseResponseData data) {
        // scheduled is cleared before any handling. The type is removed under the same lock that
        // processNextRequest reads with, so a concurrent reader never sees a half-updated set.
        dispatcher.scheduled = false;
        synchronized (dispatcher.lock) {
            dispatcher.pendingNumbers.remove(type);
        }
        // Each branch casts data to the response class paired with the same code in
        // processNextRequest, so the codes in both methods must stay in step.
        if ("0002".equals(type)) {
            UpdateMobileNoSegmentResponseData responseData = (UpdateMobileNoSegmentResponseData) data;
            // Segments are applied only when the reply succeeds and carries a version different
            // from the stored one; the new version is stored after the segments are applied.
            if (responseData.isSuccess() && !CommunityHelper.getPreferences().mobileSegmentVersion.equals(((UpdateMobileNoSegmentResponseData) data).mobile_segment_version)) {
                BaseRequestData.workMapByEntrySetHomeAddress(responseData.segments);
                CommunityHelper.getPreferences().setMobileSegmentVersion(responseData.mobile_segment_version);
            }
        }
        if ("0005".equals(type)) {
            RequireTokenResponseData responseData = (RequireTokenResponseData) data;
            if (responseData.isSuccess()) {
                UserSession session = CommunityHelper.getPreferences();
                // uid arrives as a string, and Integer.parseInt throws NumberFormatException for
                // non-numeric text before the token is stored.
                session.uid = Integer.parseInt(responseData.uid);
                session.setToken(responseData.token);
            }
        }
        if ("3001".equals(type)) {
            QueryNotifyResponseData responseData = (QueryNotifyResponseData) data;
            if (responseData.isSuccess()) {
                BaseRequestData.setNotifyInfo(responseData.notifyinfos);
            }
        }
        if ("2007".equals(type)) {
            NewSnsContactResponseData responseData = (NewSnsContactResponseData) data;
            // Each entry is matched to a local contact by mobile_summary; unknown numbers and
            // contacts already linked are ignored.
            if (responseData.new_sns_contact_list != null) {
                Map<String, String> readed = new HashMap<>();
                Map<Long, String> linked = new HashMap<>();
                Map<String, String> unreaded = new HashMap<>();
                Map<Long, String> contacts = new HashMap<>();
                Map<String, NativeContact> mobileContacts = CommunityHelper.getContactStore().getContactMap();
                for (NewSnsContactInfo info : responseData.new_sns_contact_list) {
                    NativeContact contact = mobileContacts.get(info.mobile_summary);
                    if (contact != null && !contact.isLinked()) {
                        // relation_type 1 takes precedence over 3 for the same contact id. For
                        // example, entries for id 7 with type 3 then 1 leave 7 only in linked, and
                        // 1 then 3 also leave it only in linked. Other types are skipped.
                        switch (info.relation_type) {
                            case 1: {
                                if (!linked.containsKey(contact.id)) {
                                    linked.put(contact.id, info.mobile_summary);
                                    if (contacts.containsKey(contact.id))
                                        contacts.remove(contact.id);
                                }
                                break;
                            }
                            case 3: {
                                if (!contacts.containsKey(contact.id) && !linked.containsKey(contact.id)) {
                                    contacts.put(contact.id, info.mobile_summary);
                                }
                                break;
                            }
                        }
                    }
                }
                // A notification is sent only when at least one contact was collected.
                if (linked.size() != 0 || contacts.size() != 0) {
                    String remark = "";
                    // Worked counts: 2 linked and 0 others give the first message with 2; 2 linked
                    // and 1 other give the second message with 3. The stored new-contact count is
                    // the same sum.
                    if (linked.size() != 0 && contacts.size() == 0)
                        remark = "你有" + linked.size() + "个联系人开通了果园，快去看看吧";
                    else
                        remark = "新增" + (linked.size() + contacts.size()) + "个社交联系人，快去看看吧";
                    CommunityHelper.getPreferences().setNewRegContactCount(linked.size() + contacts.size());
                    // The update_notify broadcast carries type 5 and the built remark, sent
                    // through the helper's context.
                    Intent intent = new Intent("update_notify");
                    intent.putExtra("type", 5);
                    intent.putExtra("remark", remark);
                    CommunityHelper.getInstance().getContext().sendBroadcast(intent);
                }
            }
        }
        // Runs after every handled reply, failed ones included, so the dispatcher decides whether
        // more work follows.
        dispatcher.scheduleSync();
    }

    private void processNextRequest() {
        String type = null;
        synchronized (dispatcher.lock) {
            if (!dispatcher.pendingNumbers.isEmpty()) {
                // The first type is only read, not removed; handleResponse removes it once its
                // reply is handled.
                type = (String) dispatcher.pendingNumbers.first();
            } else {
                // An empty set clears scheduled and ends the message without sending anything.
                dispatcher.scheduled = false;
                return;
            }
        }
        BaseRequestData data = null;
        // Only these four codes map to a request; any other leaves data null and the message ends
        // with nothing sent.
        if ("0002".equals(type))
            data = new UpdateMobileNoSegmentRequestData();
        if ("0005".equals(type))
            data = new RequireTokenRequestData();
        if ("3001".equals(type))
            data = new QueryNotifyRequestData();
        if ("2007".equals(type))
            data = new NewSnsContactRequestData();
        if (data != null) {
            // This preset error JSON is parsed if the post throws an IOException other than
            // ConnectException; a ConnectException substitutes a second error JSON. Either way
            // handleResponse still runs.
            String json = "{\"ret_code\":\"9998\",\"error_remark\":\"Read stram error.\"}";
            try {
                // The post runs synchronously and blocks this worker thread until a reply or an
                // exception.
                json = CommunityHelper.getApiClient().post("http://android1.community.example/server/interface.s", data.getData()).execute().getBody();
            } catch (ConnectException e) {
                e.printStackTrace();
                json = "{\"ret_code\":\"9999\",\"error_remark\":\"网络异常，请稍候再试\"}";
            } catch (IOException e) {

            }
            handleResponse(type, (BaseResponseData) data.getObject(json));
        }
    }

    public void scheduleRequest() {
        // getLooper returns null unless the thread has been started, so start() must come before
        // the first call.
        if (handler == null) {
            handler = new Handler(getLooper(), this);
        }
        // The message content is ignored; each message makes handleMessage process exactly one
        // pending type.
        handler.sendEmptyMessage(0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        processNextRequest();
        return true;
    }
}
