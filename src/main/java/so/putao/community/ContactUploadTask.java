package so.putao.community;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import so.putao.community.businessbean.NativeContact;
import so.putao.community.database.ContactDao;
import so.putao.community.database.ContactDao2;
import so.putao.community.http.bean.ReportContactsRequestData;
import so.putao.community.http.bean.ReportContactsResponseData;

/**
 * Uploads one batch of the phone book (2011) and stores what the server knows about those numbers.
 * Mode 1 means more batches follow, 0 that this is the last.
 */
class ContactUploadTask implements Runnable {
    final List<NativeContact> contacts;
    final int mode;

    ContactUploadTask(List<NativeContact> contacts, int mode) {
        this.contacts = contacts;
        this.mode = mode;
    }

    @Override
    public void run() {
        List<ReportContactsRequestData.Contact> batch = new ArrayList<ReportContactsRequestData.Contact>();
        for (NativeContact contact : contacts) {
            ReportContactsRequestData.Contact reported = new ReportContactsRequestData.Contact();
            reported.name = contact.name;
            for (String summary : contact.mobiles.values()) {
                reported.addMobile(summary);
            }
            batch.add(reported);
        }
        ReportContactsRequestData request = new ReportContactsRequestData(1, batch, mode);
        String body = null;
        try {
            body = CommunityHelper.getApiClient().post("https://android1.server.example/PT_SERVER/interface.s",
                    request.getData()).execute().getBody();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ReportContactsResponseData response = request.getObject(body);
        if (!response.isSuccess()) {
            return;
        }
        if (response.contactInfos != null) {
            ContactDao2 mobileDao = CommunityHelper.getDatabaseHelper().getMobileDao();
            ContactDao contactDao = CommunityHelper.getDatabaseHelper().getContactDao();
            for (ReportContactsResponseData.ContactInfo info : response.contactInfos) {
                mobileDao.updateReportedContact(info);
                NativeContact contact = CommunityHelper.getContactStore().getContactMap().get(info.mobile_summary);
                if (contact != null) {
                    contactDao.updateContactFlags(String.valueOf(contact.id), info);
                    contact.setInfo(info);
                }
            }
        }
        CommunityHelper.uploadCounter++;
        CommunityHelper.updateHandler.sendEmptyMessage(1);
        if (mode == 0) {
            CommunityHelper.updateHandler.sendEmptyMessage(2);
        }
    }
}
