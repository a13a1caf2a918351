/*
 * Lists candidates for special subscription, either linked phone contacts (snsType 0) or friends
 * from one of three social networks (snsType 1 to 3), chosen by the "snsType" intent extra.
 * onInitialized binds the views, shows the loading dialog and calls loadData, which builds the
 * contact list directly or starts a background thread to fetch a network's friends when that
 * network's cached list is empty. refreshList reapplies the current search text to the matching
 * source. showUsers and loadContacts each install a fresh ContactListAdapter with per-letter index
 * counts and dismiss the loading dialog. Tapping a row posts a remove request if
 * AttentionActivity.attentionMap already holds the entry, otherwise an add request, with a
 * callback object handling the reply.
 */
package so.putao.community.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obvezo.core.widget.DragListView;
import com.obvezo.core.widget.IndexBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.adapter.ContactListAdapter;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.http.bean.RemoveAttentionRequest;
import so.putao.community.http.bean.ReportAttentionRequest;
import so.putao.community.widget.LoadingDialog;

public class AddAttentionDataActivity extends MainActivity implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private TextView titleView;
    private ImageButton backButton;
    EditText searchEdit;
    DragListView listView;
    private IndexBar indexBar;
    private TextView tipsView;
    ImageButton clearButton;
    /**
     * Cached friend lists, one per network type; loadData starts a fetch thread only while the
     * matching list is null or empty.
     */
    List<SnsUser> type3Users;
    List<SnsUser> type1Users;
    List<SnsUser> type2Users;
    ContactListAdapter adapter;
    private List<NativeContact> contacts;
    /**
     * Letters on the index bar; each counts array is sized to this length so slot i holds the
     * number of entries filed under letter i.
     */
    private String[] indexLetters = CommunityHelper.indexLetters;
    /**
     * 0 means phone contacts and 1 to 3 a social network; it selects the title, the data source,
     * the adapter constructor and the branch taken in onItemClick.
     */
    private int snsType = 0;
    LoadingDialog loadingDialog;

    /**
     * Replaces the adapter with an empty ContactListAdapter, so the list shows no rows.
     */
    final void showNewSnsDialog() {
        adapter = new ContactListAdapter(AddAttentionDataActivity.this);
        listView.setAdapter(adapter);
    }

    /**
     * Null or empty input leaves the current adapter in place, so the rows already shown stay
     * visible; only the loading dialog is dismissed.
     */
    void showUsers(List<SnsUser> users) {

        if (users != null && users.size() > 0) {

            // Sorts the caller's list in place; with an empty search this is the cached typeNUsers
            // list itself, so the cache ends up sorted too.
            Collections.sort(users);

            // countIndexLetters fills counts per index letter, which the adapter and index bar use
            // to map letters to list sections.
            int[] counts = new int[indexLetters.length];
            CommunityHelper.countIndexLetters(users, counts);
            adapter = new ContactListAdapter(AddAttentionDataActivity.this, users,
                    indexBar, counts, indexLetters,snsType);
            listView.setAdapter(adapter);
            // Both listeners get the activity so index-bar selection can scroll the list and
            // touches can drive the tips view.
            indexBar.setOnIndexChangeListener(new SectionSelectListener(AddAttentionDataActivity.this));
            indexBar.setOnTouchListener(new TipsTouchListener(AddAttentionDataActivity.this));
        }
        // Runs whether or not a list was installed, so an empty result still ends the loading
        // state.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * With an empty search the whole cached list is passed on; otherwise a new list holds users
     * whose name contains the text as a case-sensitive substring, so "an" keeps "Zhang" and drops
     * "Li". A null cache gives null with an empty search and an empty list with a non-empty one;
     * showUsers ignores both.
     */
    final void refreshList() {
        String searchString;
        List<SnsUser> users = new ArrayList<>();
        searchString = searchEdit.getText().toString();
        switch (snsType) {
            case 0:
                // Contacts are filtered inside loadContacts, which reads the search text itself.
                this.loadContacts();
                break;
            case 1:

                if (searchString.length() == 0) {
                    users = type1Users;
                } else if (type1Users != null) {
                    for (SnsUser u : type1Users) {
                        if (u.getName().contains(searchString)) {
                            users.add(u);
                        }

                    }
                }
                showUsers(users);
                break;
            case 2:
                if (searchString.length() == 0) {
                    users = type2Users;
                } else if (type2Users != null) {
                    for (SnsUser u : type2Users) {
                        if (u.getName().contains(searchString)) {
                            users.add(u);
                        }
                    }
                }
                showUsers(users);
                break;
            case 3:
                if (searchString.length() == 0) {
                    users = type3Users;
                } else if (type3Users != null) {
                    for (SnsUser u : type3Users) {
                        if (u.getName().contains(searchString)) {
                            users.add(u);
                        }
                    }
                }
                showUsers(users);
                break;
        }

    }

    /**
     * Keeps only linked contacts, filtered by the same case-sensitive name substring, then sorts,
     * counts index letters and installs an adapter built without snsType, with the
     * SectionSelectListener2 and TipsTouchListener2 variants. The contacts field is replaced only
     * when the store returns a non-empty list; if nothing matches, the previous adapter stays.
     */
    private void loadContacts() {
        List<NativeContact> lc = CommunityHelper.getContactStore().getContacts();
        String searchString = searchEdit.getText().toString();
        if (lc != null && lc.size() > 0) {
            contacts = new ArrayList<>();
            for (NativeContact c : lc) {
                if (c.isLinked()) {
                    if (searchString.length() == 0) {
                        contacts.add(c);
                    } else if (c.name.contains(searchString)) {
                        contacts.add(c);

                    }
                }
            }

            if (contacts != null && contacts.size() > 0) {
                Collections.sort(contacts);
                int[] counts = new int[indexLetters.length];
                CommunityHelper.countIndexLetters(contacts, counts);
                adapter = new ContactListAdapter(AddAttentionDataActivity.this, contacts,
                        indexBar, counts, indexLetters);
                listView.setAdapter(adapter);
                indexBar.setOnIndexChangeListener(new SectionSelectListener2(AddAttentionDataActivity.this));
                indexBar.setOnTouchListener(new TipsTouchListener2(AddAttentionDataActivity.this));
            }
        }
        // Dismissed even when the store is empty, so the loading dialog never stays up on the
        // contacts path.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Sets a fixed Chinese title for each snsType; any other value keeps the title from the
     * layout.
     */
    private void updateTitle() {
        switch (snsType) {
            case 0:
                titleView.setText("选择好友");
                break;
            case 1:
                titleView.setText("选择新浪好友");
                break;
            case 2:
                titleView.setText("选择腾讯好友");
                break;
            case 3:
                titleView.setText("选择人人网好友");
                break;
        }
    }

    /**
     * Clears the search box first so the initial list is unfiltered, then shows the loading dialog
     * and either loads contacts at once or starts the network's fetch thread.
     */
    private void loadData() {
        searchEdit.setText("");
        CommunityHelper.getPreferences();
        switch (snsType) {
            case 0:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                this.loadContacts();
                break;
            case 1:
                // Records in preferences that this network's friend list has been requested.
                CommunityHelper.getPreferences().setSinaFriendsRequested(true);
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                if (type1Users == null || type1Users.size() == 0)
                    new LoadAttentionThread(AddAttentionDataActivity.this).start();
                break;
            case 2:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                snsType = 2;
                if (type2Users == null || type2Users.size() == 0)
                    new LoadSecondListThread(AddAttentionDataActivity.this).start();
                break;

            case 3:
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                if (type3Users == null || type3Users.size() == 0)
                    new LoadRenrenFriendsThread(AddAttentionDataActivity.this).start();
                break;

        }

    }

    /**
     * Views must be bound before loadData, because loadContacts and showUsers read searchEdit and
     * write to listView and indexBar.
     */
    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.addfocuson_data_view);
        // Falls back to 0, the phone-contact list, when the extra is absent.
        snsType = getIntent().getIntExtra("snsType", 0);
        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageButton) findViewById(R.id.back);
        searchEdit = (EditText) findViewById(R.id.search_weibo);
        listView = (DragListView) findViewById(R.id.weibo_list);
        listView.setOnItemClickListener(this);
        indexBar = (IndexBar) findViewById(R.id.search_weibo_bar);
        tipsView = (TextView) findViewById(R.id.tips);
        clearButton = (ImageButton) findViewById(R.id.clearText);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        loadingDialog = LoadingDialog.show(AddAttentionDataActivity.this, "Loading");
        loadingDialog.show();
        updateTitle();
        searchEdit.setSingleLine();
        searchEdit.addTextChangedListener(new SearchTextWatcher(AddAttentionDataActivity.this));

        loadData();


    }

    /**
     * Back returns RESULT_OK and closes; the clear button empties the search text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.clearText:
                searchEdit.setText("");
        }
    }

    /**
     * Contact rows expand into one AttentionInfo per social account listed in the contact's
     * sns_list JSON, all carrying the contact's mobile numbers. Network rows give a single
     * AttentionInfo. Either way, an entry already in attentionMap triggers a remove request,
     * otherwise an add request unless the subscription limit is reached.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (snsType == 0) {
            final NativeContact nativeContact = (NativeContact) adapter.getItem(position);
            // Collects every mobile number value of the contact; the same list goes into each
            // AttentionInfo and into the add request.
            List ms = new ArrayList<>();
            for (String key : nativeContact.mobiles.keySet()) {
                ms.add(nativeContact.mobiles.get(key));
            }
            boolean existed = false;
            final List<AttentionInfo> attentions = new ArrayList<>();
            // Gson needs the generic list type from the token to deserialize sns_list into
            // RelationInfo objects rather than raw maps.
            java.lang.reflect.Type listToken = new RelationListToken(AddAttentionDataActivity.this).getType();

            for (RelationInfo r : (List<RelationInfo>) new Gson().fromJson(nativeContact.sns_list, listToken)) {
                AttentionInfo attentionInfo = new AttentionInfo();
                attentionInfo.s_id = r.s_id;
                attentionInfo.sns_id = r.sns_id;
                attentionInfo.avatar_url = r.avatar_img_url;
                attentionInfo.sns_name = r.sns_name;
                attentionInfo.mobile_summarys = ms;
                // Only the account matching the contact's own sns_id gets the newest post, its
                // time read as a 14-digit yyyyMMddHHmmss value in local time; a parse failure is
                // swallowed and leaves time and content unset.
                if (attentionInfo.sns_id == nativeContact.sns_id) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    try {
                        attentionInfo.new_status_time = sdf.parse(nativeContact.new_weibo_time + "").getTime();
                        attentionInfo.content = nativeContact.new_weibo;
                    } catch (Exception ex) {
                    }
                }
                attentions.add(attentionInfo);
                // Latches: once any relation's s_id is found in attentionMap, existed stays true
                // for the rest of the loop, so one followed account makes the whole contact count
                // as followed.
                if (!existed) {
                    if (AttentionActivity.attentionMap.get(r.s_id) != null) {
                        existed = true;
                    } else
                        existed = false;
                }
                if (existed) {
                    AttentionInfo ai = AttentionActivity.attentionMap.get(r.s_id);
                    if (ai != null && ai.s_id == attentionInfo.s_id) {
                    }
                }
            }

            // Already followed: unsubscribe; otherwise subscribe unless the limit is reached
            if (existed) {
                // The remove request carries every built attention, not only the one already
                // followed.
                RemoveAttentionRequest request = new RemoveAttentionRequest(attentions);
                CommunityHelper.postWithActivityDialog(AddAttentionDataActivity.this, null, request.getData(), new RemoveAttentionCallback(AddAttentionDataActivity.this,request,attentions));
            } else {
                // Compares the map size before adding, so with a limit of 10 a map holding 10
                // shows the toast while one holding 9 proceeds, even if the request adds several
                // accounts. The toast says the special-subscription limit is reached and must be
                // changed on the subscription screen.
                if (AttentionActivity.attentionMap.size() >= CommunityHelper.getPreferences().maxAttentionCount) {
                    Toast.makeText(AddAttentionDataActivity.this, "特别订阅人数已达上限，请在特别订阅界面修改后再添加", Toast.LENGTH_LONG).show();
                } else {
                    ReportAttentionRequest request = new ReportAttentionRequest(ms, attentions);
                    CommunityHelper.postWithActivityDialog(AddAttentionDataActivity.this, null,
                            request.getData(), new AddAttentionCallback(AddAttentionDataActivity.this,request,attentions));
                }
            }
        } else {
            // Network friends carry no phone numbers, so the add request below passes null for
            // them.
            SnsUser friend = (SnsUser) adapter.getItem(position);
            List<AttentionInfo> as = new ArrayList<>();
            AttentionInfo info = new AttentionInfo();
            info.s_id = friend.s_id;
            info.sns_id = friend.sns_id;
            info.avatar_url = friend.profile_image_url;
            info.sns_name = friend.getName();
            as.add(info);
            boolean existed = false;
            if (AttentionActivity.attentionMap.get(friend.s_id) != null) {
                existed = true;
            }

            if (existed) {
                final AttentionInfo ai = AttentionActivity.attentionMap.get(friend.s_id);
                RemoveAttentionRequest request = new RemoveAttentionRequest(as);
                // This path uses UnfollowResultCallback and AddResultCallback instead of the
                // contact-path callbacks; each gets the request and the attention list.
                CommunityHelper.postWithActivityDialog(AddAttentionDataActivity.this, null, request.getData(), new UnfollowResultCallback(AddAttentionDataActivity.this,request,as));
            } else {

                if (AttentionActivity.attentionMap.size() >= CommunityHelper.getPreferences().maxAttentionCount) {
                    Toast.makeText(AddAttentionDataActivity.this, "特别订阅人数已达上限，请在特别订阅界面修改后再添加", Toast.LENGTH_LONG).show();
                } else {
                    ReportAttentionRequest request = new ReportAttentionRequest(null, as);
                    CommunityHelper.postWithActivityDialog(AddAttentionDataActivity.this, null,
                            request.getData(), new AddResultCallback(AddAttentionDataActivity.this,request,as));
                }
            }

        }
    }

    /**
     * Consumes the back key and returns RESULT_OK, the same result the back button gives.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Loading resumes on any state other than a fling, both when scrolling by touch and when idle.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Pause image loading while flinging
        if (scrollState == SCROLL_STATE_FLING) {
            CommunityHelper.getInstance().getImageLoader().pause();
        } else {
            CommunityHelper.getInstance().getImageLoader().resume();
        }
    }
}
