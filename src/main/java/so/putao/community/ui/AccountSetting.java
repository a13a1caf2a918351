/*
 * Runs the account settings screen, which has a group of the user's verified phone numbers and a
 * group of three SNS binding rows. onInitialized builds both groups from local data, and
 * onActivityResult rebuilds one of them when an authorization or number screen returns.
 * authorizeSns either asks before revoking an existing binding or starts authorization for the
 * chosen SNS type code (1, 2 or 3). fetchMeInfo and matchAndBindContacts make HTTP calls
 * synchronously, each using the parsed body straight away, and then write to the shared
 * UserSession and to several DAOs.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.obvezo.core.net.AccessToken;
import com.obvezo.core.sns.renren.Renren;
import com.obvezo.core.sns.renren.RenrenLoginActivity;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.database.ContactDao;
import so.putao.community.database.ContactDao2;
import so.putao.community.database.SnsDao;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.QueryContactRequestData;
import so.putao.community.http.bean.QueryContactResponseData;
import so.putao.community.http.bean.QueryMeInfoRequestData;
import so.putao.community.http.bean.QueryMeInfoResponseData;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.widget.AlertDialogBuilder;
import so.putao.community.widget.GroupView;
import so.putao.community.widget.LoadingDialog;

public class AccountSetting extends MainActivity implements View.OnClickListener {
    /**
     * Set only on the type 1 path of authorizeSns; onActivityResult hands unmatched request codes
     * to it when it is non-null.
     */
    com.e.a.a.b.a sinaAuth;
    LoadingDialog bindingDialog;

    /**
     * Rebuilds the sns_group rows in place. Clearing first keeps repeated calls, made after each
     * authorization result, from adding duplicate rows. The ints 1, 2 and 3 are the same SNS type
     * codes that authorizeSns switches on.
     */
    final void showNewSnsDialog() {
        GroupView phoneGroup = (GroupView) this.findViewById(R.id.sns_group);
        phoneGroup.removeAllViews();
        phoneGroup.addSnsItem(1, this, new AccountSettingClickListener(this));
        phoneGroup.addSnsItem(2, this, new BindPlatform2Listener(this));
        phoneGroup.addSnsItem(3, this, new BindPlatform3Listener(this));
    }

    private void loadPhoneContacts() {

        // Used as a set, so a number shows once even if the attribution table holds it in several
        // rows.
        HashMap<String, String> contactSet = new HashMap<String, String>();
        Cursor phones = CommunityHelper.getDatabaseHelper().getAttributionDao().queryAll();
        GroupView phoneGroup = (GroupView) this.findViewById(R.id.phone_group);
        phoneGroup.removeAllViews();
        while (phones.moveToNext()) {
            // Column 2 of the attribution cursor holds the phone number, read the same way in
            // matchAndBindContacts.
            String phoneNumber = phones.getString(2);
            if (contactSet.get(phoneNumber) == null) {
                phoneGroup.addMinePhoneItem(phoneNumber, this, false, new DeleteNumberClickListener(this, phoneNumber));
                contactSet.put(phoneNumber, phoneNumber);
            }
        }
        // The cursor is closed only after the loop; an exception inside the loop would leave it
        // open.
        phones.close();
        // The add-number row goes in after all number rows, so it stays at the bottom of the
        // group.
        View addLayout = this.inflateLayout(R.layout.mine_addnumber_layout);
        phoneGroup.addView(addLayout);
        addLayout.setOnClickListener(new AddNumberClickListener(this));
    }

    final void fetchMeInfo() {
        QueryMeInfoRequestData request = new QueryMeInfoRequestData();
        try {
            // This is a blocking call: execute() returns the body, which is parsed at once into
            // the response object.
            QueryMeInfoResponseData responseData = request.getObject(CommunityHelper.getApiClient()
                    .post("http://android1.app.example/PT_SERVER/interface.s", request.getData())
                    .execute().getBody());
            CommunityHelper.getPreferences().name = responseData.name;
            CommunityHelper.getPreferences().school = responseData.school;
            CommunityHelper.getPreferences().company = responseData.company;
            CommunityHelper.getPreferences().birthday = responseData.birthday_l;
            CommunityHelper.getPreferences().email = responseData.email;
            CommunityHelper.getPreferences().address = responseData.addr;
            CommunityHelper.getPreferences().remark = responseData.remark;
            CommunityHelper.getPreferences().tags = responseData.getTags();
            CommunityHelper.getPreferences().mood = responseData.mood;
            CommunityHelper.getPreferences().setBsiList(responseData.bsi_list, false);
            // save() runs only once, after every field has been copied.
            CommunityHelper.getPreferences().save();
            // Replaces the stored verified numbers with the server's list, so the next
            // loadPhoneContacts shows them.
            CommunityHelper.getDatabaseHelper().getAttributionDao().replaceMobileNumbers(responseData.verification_mobile_list);
        } catch (ConnectException e) {
        } catch (IOException e) {
        }

    }

    final void refreshSnsBinding(int snsType) {
        // Passes snsType to UnbindSnsRunnable through CommunityHelper.runInBackground; this method
        // does nothing else.
        CommunityHelper.runInBackground(new UnbindSnsRunnable(this, snsType));
    }

    /**
     * Looks for the address-book contact whose mobiles hold the CRC32 strings of the user's own
     * numbers. It then queries the server for that contact and stores the returned flags,
     * relations and merged SNS list in the database and on the in-memory contacts.
     */
    final void matchAndBindContacts() {
        CRC32 crc32 = new CRC32();
        Map<String, String> hash = new HashMap<String, String>();
        Cursor cur = CommunityHelper.getDatabaseHelper().getAttributionDao().queryAll();
        while (cur.moveToNext()) {
            String phoneNumber = cur.getString(2);
            if (hash.get(phoneNumber) == null) {
                // One CRC32 instance is reused, so it must be reset; otherwise each checksum would
                // also cover every earlier number.
                crc32.reset();
                crc32.update(phoneNumber.getBytes());
                // The checksum is stored as the unsigned decimal string of its 32-bit value; for
                // example, the bytes of "123456789" give 3421780262. getBytes uses the platform
                // default charset.
                hash.put(phoneNumber, String.valueOf(crc32.getValue()));
            }
        }
        cur.close();

        NativeContact matchContact = null;
        List<NativeContact> nativeContacts = CommunityHelper.getContactStore().getContacts();
        if (nativeContacts != null) {
            for (NativeContact contact : nativeContacts) {
                HashMap<String, String> mobiles = contact.mobiles;
                // A contact is compared only when it has as many mobiles as there are distinct
                // user numbers. The values are then compared index by index in each map's
                // iteration order, and the first contact that matches all of them wins.
                if (mobiles != null && hash != null && mobiles.size() == hash.size()) {
                    boolean isAllEqual = true;
                    List<String> mobileValues = new ArrayList<String>(mobiles.values());
                    List<String> hashValues = new ArrayList<String>(hash.values());
                    for (int i = 0; i < mobileValues.size(); i++) {
                        if (!mobileValues.get(i).equals(hashValues.get(i))) {
                            isAllEqual = false;
                            break;
                        }
                    }
                    if (isAllEqual) {
                        matchContact = contact;
                        break;
                    }
                }
            }
        }
        if (matchContact != null) {
            // The request carries the matched contact's checksum strings, not the raw numbers.
            QueryContactRequestData data = new QueryContactRequestData(new ArrayList<String>(matchContact.mobiles.values()), 0);
            try {
                final String url = "http://android1.app.example/PT_SERVER/interface.s";
                QueryContactResponseData result = data.getObject(CommunityHelper.getApiClient()
                        .post(url, data.getData()).execute().getBody());
                List<QueryContactResponseData.ContactInfo> contactList = result.contacts;
                ContactDao2 queryContactDao = CommunityHelper.getDatabaseHelper().getMobileDao();
                ContactDao contactDao = CommunityHelper.getDatabaseHelper().getContactDao();
                SnsDao snsDao = CommunityHelper.getDatabaseHelper().getSnsDao();
                // Nothing is written unless the server reports success and returns at least one
                // contact.
                if (result.isSuccess() && contactList.size() > 0) {
                    for (QueryContactResponseData.ContactInfo contactInfo : contactList) {
                        String mobileSummary = contactInfo.mobile_summary;
                        // Each result's mobile_summary is the key into the contact store's map;
                        // the local contact id found there drives every DAO call below.
                        NativeContact nativeContact = CommunityHelper.getContactStore().getContactMap().get(mobileSummary);
                        List<RelationInfo> relationList = contactInfo.relations;
                        if (relationList != null) {
                            // Server relations are saved first, so the getRelationsByMobile read
                            // below already includes them.
                            snsDao.saveRelations(String.valueOf(nativeContact.id), relationList, 0);
                        }
                        queryContactDao.updateQueriedContact(contactInfo);
                        contactDao.updateContactFlags(String.valueOf(nativeContact.id), contactInfo);
                        List<RelationInfo> realRelationList = new ArrayList<RelationInfo>();
                        List<RelationInfo> sqlRelationList = snsDao.getRelationsByMobile(String.valueOf(nativeContact.id));
                        // One relation per SNS, preferring the one bound to the user
                        Map<Integer, RelationInfo> relationMap = new HashMap<Integer, RelationInfo>();
                        for (RelationInfo r : sqlRelationList) {
                            if (relationMap.containsKey(r.sns_id)) {
                                RelationInfo lastR = relationMap.get(r.sns_id);
                                // Example: for sns_id 1, a relation with is_binding_self 0
                                // followed by one with 1 keeps the second. A later 0 never
                                // replaces a stored 1, and between equal values the first one seen
                                // stays.
                                if (lastR.is_binding_self != 1 && r.is_binding_self == 1) {
                                    relationMap.put(r.sns_id, r);
                                }
                            } else {
                                relationMap.put(r.sns_id, r);
                            }
                        }
                        for (int key : relationMap.keySet()) {
                            realRelationList.add(relationMap.get(key));
                        }
                        // The merged list is written as JSON both to the contact table and to the
                        // in-memory NativeContact, keeping the two the same. An empty merge leaves
                        // both unchanged.
                        if (realRelationList.size() > 0) {
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            String snsList = gson.toJson(realRelationList);
                            contactDao.updateSnsListInfo(String.valueOf(nativeContact.id), snsList);
                            nativeContact.setSnsList(snsList);
                        }
                        // matchContact, not nativeContact, is updated from each result in turn and
                        // then passed to CommunityHelper.updateLocalContact.
                        matchContact.update(contactInfo);
                        CommunityHelper.updateLocalContact(matchContact);
                    }
                }
            } catch (Exception e) {
                // Any failure in the query, the parsing or a database write is printed, and the
                // remaining results are skipped.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        // The dialog is created before setContentView. The two group builders come after it
        // because they look up views in that layout.
        this.bindingDialog = new LoadingDialog(this);
        this.setContentView(R.layout.account_setting);
        this.loadPhoneContacts();
        this.showNewSnsDialog();
        this.findViewById(R.id.back).setOnClickListener(this);
        this.findViewById(R.id.modify).setOnClickListener(this);
    }

    /**
     * A bound SNS whose auth flag is valid gets a confirmation dialog before revoking. Any other
     * case starts authorization: type 3 through RenrenLoginActivity with request code 9, and type
     * 1 through the SDK auth object when its class loads and the client is installed. Everything
     * else goes through CommunityHelper.executeTaskForActivity.
     */
    public void authorizeSns(final int type) {
        boolean isAuthValid = false;
        boolean isSdkValid = false;
        boolean isClientValid = false;
        UserSession session = CommunityHelper.getPreferences();
        switch (type) {
            case 1:
                isAuthValid = session.sinaAuthValid;
                break;
            case 2:
                isAuthValid = session.tencentAuthValid;
                break;
            case 3:
                isAuthValid = session.renrenAuthValid;
                break;
            default:
                // Unknown types count as valid, so isSnsBound alone decides whether they go to the
                // revoke dialog.
                isAuthValid = true;
                break;
        }
        boolean isAuthorized = session.isSnsBound(type) && isAuthValid;
        if (isAuthorized) {
            new AlertDialogBuilder(this)
                    .setTitle("解除授权")
                    .setMessage("确认解除该社交域授权!")
                    .setPositiveButton("确认", new ConfirmClickListener(this, type))
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            if (type == 3) {
                com.d.a.a.a(this, "v_1_8_1_AuthorizeRenen");
                Intent r = new Intent(this, RenrenLoginActivity.class);
                startActivityForResult(r, 9);
                return;
            }
            try {
                // Loading the class by name means a missing SDK jumps to the catch and falls
                // through to the generic flow instead of failing later.
                Class.forName("com.e.a.a.a.a");
                isClientValid = LandingActivity.isWeiboInstalled(this);
                isSdkValid = true;
            } catch (ClassNotFoundException ex) {
                // Weibo SDK not available
                isClientValid = false;
            }
            if (type == 1 && isClientValid && isSdkValid) {
                com.d.a.a.a(this, "v_1_8_1_AuthorizeSina");
                com.e.a.a.e appid = com.e.a.a.e.a("YOUR_SINA_APP_KEY", "http://www.app.example");
                this.sinaAuth = new com.e.a.a.b.a(this, appid);
                this.sinaAuth.a(new SinaAuthListener2(this));
                return;
            }
            // Reached by type 2, by type 1 when the SDK class or the client is missing, and by any
            // type other than 1, 2 or 3.
            CommunityHelper.executeTaskForActivity(this, type, new AccountBindCallback(this, type));

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored entirely, so the SDK auth object never sees
        // them either.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 9:
                    if (data != null) {
                        // The returned Intent is only checked for null; the token is read from a
                        // new Renren instance, not taken from the Intent.
                        Renren renren = new Renren();
                        AccessToken token = renren.getAccessToken();
                        // A null or empty token shows a failure toast and posts nothing. A
                        // non-empty one is bound as SNS type 3 through BindSnsResultCallback2.
                        if (token.accessToken == null || "".equals(token.accessToken)) {
                            Toast.makeText(this.getApplicationContext(), "授权失败", Toast.LENGTH_LONG).show();
                        } else {
                            BindingSnsExRequestData bindingData = new BindingSnsExRequestData(token, 3);
                            CommunityHelper.postWithActivityDialog(this, null, bindingData.getData(), new BindSnsResultCallback2(this, bindingData, token));
                        }

                    }
                    break;
                // Codes 999 and 3124 both rebuild the SNS rows, while codes 1 and 2 both reload
                // the phone numbers.
                case 999:
                    this.showNewSnsDialog();
                    break;
                case 3124:
                    this.showNewSnsDialog();
                    break;
                case 1:
                    this.loadPhoneContacts();
                    break;
                case 2:
                    this.loadPhoneContacts();
                    break;
                default:
                    // Any other code goes to the SDK auth object, which exists only after the type
                    // 1 path of authorizeSns has created it.
                    if (this.sinaAuth != null) {
                        this.sinaAuth.a(requestCode, resultCode, data);
                    }
            }
        }

    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.back:
                // This button and onKeyDown both return RESULT_OK with an empty Intent before
                // finishing.
                this.setResult(RESULT_OK, new Intent());
                this.finish();
                break;
            case R.id.modify:
                i = new Intent(this, ModifyPasswordActivity.class);
                this.startActivity(i);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat-count check acts on the first back key event only, not on auto-repeats;
        // super.onKeyDown still runs for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.setResult(RESULT_OK, new Intent());
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.d.a.a.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.d.a.a.b(this);
    }
}
