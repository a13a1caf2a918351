/*
 * Shows either linked contacts plus followed accounts (contact mode) or a status timeline
 * (timeline mode), picked by kTimeLineModel in the stored JSON config. init reads the mode,
 * registers three broadcast receivers and starts a relation load or a pull refresh. It then builds
 * the list, header, footer and both adapters through initViews. Contact data goes from the contact
 * store through loadContacts into contactHolders. refreshContacts then keeps the linked holders,
 * appends followed accounts from fillAttentionContacts, counts index sections and hands the result
 * to contactAdapter. onResume re-reads the config on each resume and swaps icon and adapter when
 * the mode has changed; deferred work is posted to handler as numbered messages.
 */
package so.putao.community.ui.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvezo.core.util.DeviceInfo;
import com.obvezo.core.widget.BasePage;
import com.obvezo.core.widget.pull2refresh.VerticalPullToRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.adapter.ContactFeedAdapter;
import so.putao.community.adapter.StatusListAdapter;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.NativeContactHolder;
import so.putao.community.businessbean.Recommend;
import so.putao.community.businessbean.SnsGroupDataManager;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.http.bean.ConfigSetting;
import so.putao.community.http.bean.RelationInfo;
import so.putao.community.ui.AddContact;
import so.putao.community.ui.CardActivity;
import so.putao.community.ui.HomeActivity;
import so.putao.community.ui.PostStatusActivity;
import so.putao.community.ui.RenrenDetailActivity;
import so.putao.community.ui.RenrenPicItemDetailActivity;
import so.putao.community.ui.SelfActivity;
import so.putao.community.ui.WeiboDetailActivity;
import so.putao.community.ui.WeiboDetailNoProfileActivity;
import so.putao.community.widget.AlertDialogBuilder;
import so.putao.community.widget.CornerImageViewCircle;

public class FriendsFragment extends BasePage implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private static final String TAG = FriendsFragment.class.getSimpleName();

    /**
     * Static, so every instance shares it. onScroll starts ContentLoadRunnable only while it is
     * false.
     */
    public static boolean isLoading = false;
    ContactFeedAdapter contactAdapterUnused;
    public ContactFeedAdapter contactAdapter;
    StatusListAdapter statusAdapter;
    public VerticalPullToRefreshLayout pullToRefreshLayout;
    public ListView listView;
    View footerView;
    View headerView;
    private View recommendHeaderLayout;
    /**
     * One holder per local contact, plus the self contact last when one is stored. It stays null
     * until loadContacts gets a non-null list, and refreshContacts iterates it, so loadContacts
     * must run first.
     */
    List<NativeContactHolder> contactHolders;
    List<Status> statusList;
    Map<Long, NativeContactHolder> holderByUid;
    Map<Long, NativeContactHolder> linkedHolderMap;
    SnsGroupDataManager groupDataManager;
    long lastRefreshTime;
    /**
     * Holders built from followed accounts with no matching local contact. onResume replaces it
     * with an empty list, which forces fillAttentionContacts to rebuild it on the next call.
     */
    private List<NativeContactHolder> attentionHolders;
    /**
     * Set when onActivityResult posts messageSeven. While it stays true, further results post no
     * more delayed messageSeven.
     */
    boolean refreshQueued;
    int avatarIndex;
    Handler handler = new HomeMessageHandler(this);
    private HomeReceiver syncReceiver;
    private BroadcastReceiver fontReceiver;
    private BroadcastReceiver observerReceiver;
    /**
     * Set while a pull refresh runs (HomeRefreshCallback); refreshContacts then reloads the followed
     * accounts from the database.
     */
    boolean refreshing = false;
    /**
     * Set once a pull refresh has started; from then on a resume clears the rows' new flags.
     */
    boolean refreshStarted = false;
    /**
     * Set when loading the relations failed; a pull that starts a new load clears it.
     */
    boolean syncFailed = false;
    /**
     * initViews sets it back to true each time it builds the views.
     */
    private boolean headerReady = true;
    public int firstVisibleItem = 0;
    CornerImageViewCircle friendsHeadView;
    private View headerRecommendView;
    /**
     * Message codes for handler. What each one does is decided in HomeMessageHandler.
     */
    private final int expectedRequestCode = 1;
    private final int messageOne = 1;
    private final int messageTwo = 2;
    private final int messageThree = 3;
    private final int messageFour = 4;
    private final int messageFive = 5;
    private final int messageSix = 6;
    private final int messageSeven = 7;
    /**
     * Linked local contacts minus the self contact, shown in the footer as friends_count; followed
     * accounts are not counted.
     */
    private int linkedCount = 0;
    public int scrollState;
    private TextView friendsCountText;
    private ImageView modelIcon;
    /**
     * One slot per letter of CommunityHelper.indexLettersWithStar, filled by countIndexLetters and
     * passed to contactAdapter with the letters.
     */
    private int[] sectionPositions;
    public boolean initialLoading;
    public boolean unusedFlag;
    /**
     * 0 means the contact list and 1 means the status timeline, as init reads kTimeLineModel from
     * the stored config.
     */
    public int timelineModel;
    private ImageButton syncButton;

    public FriendsFragment(Activity activity) {
        super(activity);
    }

    /**
     * A null list changes nothing. Otherwise the holders are rebuilt in list order, the stored
     * self contact is appended, and refreshContacts runs; for example, 3 contacts plus a self
     * contact give 4 holders. refreshContacts needs contactAdapter and friendsCountText, so this
     * must run after initViews has created them.
     */
    private void loadContacts(List<NativeContact> list) {
        if (list != null) {
            int len = list.size();
            if (contactHolders == null) {
                contactHolders = new ArrayList<NativeContactHolder>();
            } else {
                contactHolders.clear();
            }
            for (int i = 0; i < len; i++) {
                contactHolders.add(new NativeContactHolder(list.get(i)));
            }
            if (CommunityHelper.getPreferences().hasSelfContact()) {
                contactHolders.add(new NativeContactHolder(CommunityHelper.getPreferences().getSelfContact()));
            }
            refreshContacts();
        }
    }

    /**
     * Appends holders for followed accounts (AttentionInfo) that match no local contact. The cache
     * is rebuilt only when it is empty, HomeActivity.needsRefresh is set or a pull refresh runs.
     * Otherwise the same cached holders are appended on every call.
     */
    private void fillAttentionContacts(List<NativeContactHolder> list) {
        // Each AttentionInfo is matched against every holder by parsing that holder's sns_list
        // JSON and comparing s_id and sns_id. That costs one parse per followed account per
        // contact. A match is recognised by the found contact having a nonzero id, and matched
        // accounts are skipped because their local contact is already in the list.
        if (attentionHolders == null || attentionHolders.size() == 0 || HomeActivity.needsRefresh || refreshing) {
            List<AttentionInfo> attentionInfos = CommunityHelper.getDatabaseHelper().getAttentionDao().getAll();
            attentionHolders = new ArrayList<NativeContactHolder>();
            if (attentionInfos != null && attentionInfos.size() > 0) {
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // Turns epoch milliseconds into a 14-digit long of year, month, day, hour, minute
                // and second, the form new_weibo_time takes elsewhere.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                for (AttentionInfo info : attentionInfos) {
                    NativeContact nativeContact = new NativeContact();
                    for (NativeContactHolder holder : list) {
                        List<RelationInfo> relationInfos = gson.fromJson(holder.contact.sns_list, new RelationListTypeToken4(this).getType());
                        for (RelationInfo rinfo : relationInfos) {
                            if (rinfo.s_id.equals(info.s_id) && rinfo.sns_id == info.sns_id) {
                                nativeContact = holder.contact;
                                break;
                            }
                        }
                        // Ends the scan over holders as soon as one matching local contact is
                        // found.
                        if (nativeContact.id != 0) {
                            break;
                        }
                    }
                    // An unmatched followed account becomes a synthetic contact with is_attention
                    // 1 and id left at zero. onItemClick relies on that zero id to open it as a
                    // followed account rather than a card.
                    if (nativeContact.id == 0) {
                        nativeContact = new NativeContact();
                        nativeContact.is_attention = 1;
                        nativeContact.s_id = info.s_id;
                        nativeContact.sns_id = info.sns_id;
                        nativeContact.sns_name = info.sns_name;
                        nativeContact.name = info.sns_name;
                        nativeContact.avatar_img_url = info.avatar_url;
                        Status status = new Status();
                        Status.User user = new Status.User();
                        user.id = info.s_id;
                        user.name = info.sns_name;
                        user.avatar_large = info.avatar_url;
                        user.profile_image_url = info.avatar_url;
                        status.user = user;
                        // Content that starts with "{" is parsed as a whole Status. Other content
                        // is used as plain text, but only when new_status_time is nonzero. Any
                        // exception is printed, and the contact keeps whatever fields were set
                        // before it.
                        if (info.content != null && !"".equals(info.content)) {
                            try {
                                if (info.content.startsWith("{")) {
                                    status = gson.fromJson(info.content, Status.class);
                                    nativeContact.new_weibo_time = status.getLongTime();
                                    // For sns_id 3 the preview is the title plus a space and the
                                    // text; title "A" with text "B" gives "A B", and a null text
                                    // leaves only "A".
                                    if (nativeContact.sns_id == 3) {
                                        nativeContact.new_weibo = status.title;
                                        if (status.text != null) {
                                            nativeContact.new_weibo += " " + status.text;
                                        }
                                    } else {
                                        nativeContact.new_weibo = status.text;
                                    }
                                    if (status.hasImage() || status.retHasImage()) {
                                        nativeContact.has_image = 1;
                                    }
                                } else if (info.new_status_time != 0) {
                                    nativeContact.new_weibo_time = Long.parseLong(format.format(new Date(info.new_status_time)));
                                    nativeContact.new_weibo = info.content;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The parsed Status replaced the one built above, so the user is attached
                        // again. This way the row always carries the AttentionInfo's id, name and
                        // avatar.
                        status.user = user;
                        nativeContact.status = status;
                        RelationInfo relationInfo = new RelationInfo(nativeContact.sns_id, nativeContact.s_id, nativeContact.sns_name, 0, nativeContact.avatar_img_url, 0);
                        List<RelationInfo> relationInfos = new ArrayList<RelationInfo>();
                        relationInfos.add(relationInfo);
                        // A one-element relation list is stored as sns_list, so code that reads
                        // sns_list treats this contact like a linked one.
                        nativeContact.sns_list = gson.toJson(relationInfos, new FriendListTypeToken(this).getType());
                        NativeContactHolder holder = new NativeContactHolder(nativeContact);
                        attentionHolders.add(holder);
                    }
                }
            }
        }
        // Runs on every call, including when the cache was not rebuilt, so the same holder objects
        // are appended to each new list.
        list.addAll(attentionHolders);
    }

    /**
     * Header and footer are added before setAdapter, which older Android versions require of
     * ListView.
     */
    private void initViews() {
        listView = (ListView) findView(android.R.id.list);
        headerView = findView(R.id.header);
        friendsHeadView = (CornerImageViewCircle) findView(R.id.friendsHead);
        modelIcon = (ImageView) findView(R.id.modelIcon);
        if (timelineModel == 0) {
            modelIcon.setImageResource(R.drawable.icon_readmodel_friends);
        } else {
            modelIcon.setImageResource(R.drawable.icon_readmodel_content);
        }
        headerReady = true;
        firstVisibleItem = 0;
        // The recommendation header starts hidden and non-selectable; updateRecommendHeader shows
        // it, and its own click listener handles taps.
        headerRecommendView = inflate2(R.layout.contact_header);
        headerRecommendView.setVisibility(View.GONE);
        listView.addHeaderView(headerRecommendView, null, false);
        recommendHeaderLayout = headerRecommendView.findViewById(R.id.recommend_header_layout);
        footerView = inflate2(R.layout.footer_view_more);
        listView.addFooterView(footerView, null, false);
        friendsCountText = (TextView) footerView.findViewById(R.id.friends_count_txt);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setCacheColorHint(0);
        listView.setScrollingCacheEnabled(false);
        listView.setFooterDividersEnabled(false);
        pullToRefreshLayout = (VerticalPullToRefreshLayout) findView(R.id.p2r_layout);
        // Both adapters are created but only the one for timelineModel is attached. statusAdapter
        // may receive a null statusList here, and init fills it afterwards in timeline mode.
        contactAdapter = new ContactFeedAdapter(getActivity(), this, listView);
        statusAdapter = new StatusListAdapter(getActivity(), statusList);
        if (timelineModel == 0) {
            listView.setAdapter(contactAdapter);
        } else {
            listView.setAdapter(statusAdapter);
        }
        // Runs after contactAdapter and friendsCountText exist, because loadContacts calls
        // refreshContacts, which uses both.
        loadContacts(CommunityHelper.getContactStore().getContacts());
        headerRecommendView.setOnClickListener(new RecommendClickListener(this));
        pullToRefreshLayout.setOnPullDownRefreshListener(new HomeRefreshCallback(this));
    }

    /**
     * Shows the recommendation count and the first avatar, or hides the header when there are
     * none. When threadPoolSize is at least 14, the header is removed before the update and added
     * back after it; it is added back too where an update with none took it out.
     */
    final void updateRecommendHeader() {
        List<Recommend> list = CommunityHelper.getDatabaseHelper().getRecommendDao().getRecommends();
        if (list != null && list.size() > 0) {
            if (CommunityHelper.threadPoolSize >= 14) {
                for (int i = 0; i < listView.getHeaderViewsCount(); i++) {
                    listView.removeHeaderView(headerRecommendView);
                }
            }

            headerRecommendView.setVisibility(View.VISIBLE);
            TextView tv = (TextView) headerRecommendView.findViewById(R.id.recommendCount);
            // The header text embeds the number of stored recommendations, for example 3 when the
            // DAO returns three.
            tv.setText("蓝莓为您推荐了 " + list.size() + " 位好友");
            CornerImageViewCircle view = (CornerImageViewCircle) headerRecommendView.findViewById(R.id.recommendHeadIcon);
            // Only the first recommendation's avatar is shown, with the circle drawable passed for
            // both image-loader drawable arguments.
            CommunityHelper.getInstance().getImageLoader().displayImage(list.get(0).avatar_url, view, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle), getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));

            if (CommunityHelper.threadPoolSize >= 14 || listView.getHeaderViewsCount() == 0) {
                listView.addHeaderView(headerRecommendView, null, false);
            }
        } else {
            for (int i = 0; i < listView.getHeaderViewsCount(); i++) {
                listView.removeHeaderView(headerRecommendView);
            }
            headerRecommendView.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only in contact mode with an adapter present: it makes rows selectable, then posts
     * messageFive.
     */
    final void refreshAdapter() {
        if (timelineModel == 0 && contactAdapter != null) {
            contactAdapter.setSelectable(true);
            handler.sendEmptyMessage(messageFive);
        }
    }

    /**
     * Takes the linked holders and counts them, subtracting one when a self contact is stored. For
     * example, 5 linked holders including self give linkedCount 4. Followed accounts are appended
     * only after that count, so they appear in the list but not in the footer number.
     */
    final void refreshContacts() {
        List<NativeContactHolder> list = new ArrayList<NativeContactHolder>();
        for (NativeContactHolder holder : contactHolders) {
            if (holder.contact.isLinked()) {
                list.add(holder);
            }
        }
        linkedCount = list.size();
        if (CommunityHelper.getPreferences().hasSelfContact()) {
            linkedCount--;
        }
        List<NativeContactHolder> holders = new ArrayList<NativeContactHolder>();
        fillAttentionContacts(list);
        holders.addAll(list);
        // A new array on every call, so the section counts always start from zero.
        sectionPositions = new int[CommunityHelper.indexLettersWithStar.length];
        CommunityHelper.countIndexLetters(holders, sectionPositions);
        contactAdapter.updateData(holders, sectionPositions, CommunityHelper.indexLettersWithStar);
        // The footer count shows only in contact mode; onResume hides it each time the page
        // resumes.
        if (timelineModel == 0) {
            friendsCountText.setVisibility(View.VISIBLE);
            friendsCountText.setText(getActivity().getString(R.string.friends_count, linkedCount));
        }
    }

    /**
     * The shown flag is stored before the dialog opens, so the tip appears at most once even if
     * the page resumes again while it is up.
     */
    final void showNetworkTips() {
        UserSession preferences = CommunityHelper.getPreferences();
        if (!preferences.networkTipsShown) {
            preferences.setNetworkTipsShown(true);
            new AlertDialogBuilder(getActivity()).setTitle("提示").setMessage(R.string.network_change_tips).setPositiveButton(R.string.network_change_tips_ok, new ClearUnreadDialogListener(this)).setNegativeButton(R.string.cancel, new DismissDialogListener2(this)).show();
        }
    }


    @Override
    protected View createContentView() {
        return inflate2(R.layout.contacts_view);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is also RecommendActivity's, where the user may have handled the
        // recommendations.
        if (expectedRequestCode == requestCode) {
            updateRecommendHeader();
        }
        // Needs a RESULT_OK for request code 1 and non-empty HomeActivity.extras. Then messageSix
        // is sent at once and messageSeven follows 500 ms later, unless one is already queued.
        if (resultCode == Activity.RESULT_OK && expectedRequestCode == requestCode && HomeActivity.extras != null && HomeActivity.extras.size() > 0) {
            handler.sendEmptyMessage(messageSix);
            if (!refreshQueued) {
                refreshQueued = true;
                handler.sendEmptyMessageDelayed(messageSeven, 500);
            }
        }
    }

    /**
     * A linked contact is updated on the shared executor by ContactUpdateTask; any other contact
     * only posts messageTwo after 300 ms.
     */
    protected void openContact(NativeContactHolder holder) {
        if (holder.contact.isLinked()) {
            CommunityHelper.getInstance().getExecutor().execute(new ContactUpdateTask(this, holder));
        } else {
            handler.sendEmptyMessageDelayed(messageTwo, 300);
        }
    }


    @Override
    public void clearCache() {
        super.clearCache();
    }

    /**
     * Compares timelineModel with the stored config. If they differ, it swaps the icon and
     * adapter. If they differ or needsRefresh is set, it empties the attention cache and starts a
     * pull refresh.
     */
    @Override
    public void onResume() {
        // New-item flags are cleared only once a pull refresh has started, so the first resumes
        // keep them.
        if (refreshStarted && contactAdapter != null) {
            contactAdapter.clearNewFlags();
            contactAdapter.notifyDataSetChanged();
        }
        // Hidden on every resume; only the switch to contact mode below shows the count again.
        friendsCountText.setVisibility(View.GONE);
        UserSession prefs = CommunityHelper.getPreferences();
        // The config JSON is parsed again on each resume, so a mode change made elsewhere is
        // picked up here.
        ConfigSetting setting = new com.google.gson.Gson().fromJson(CommunityHelper.getPreferences().configJson, new ConfigSettingTypeToken4(this).getType());
        if (timelineModel != setting.kTimeLineModel || HomeActivity.needsRefresh) {
            // Emptying the cache makes the next fillAttentionContacts call reload followed
            // accounts from the database.
            attentionHolders = new ArrayList<NativeContactHolder>();
            if (timelineModel != setting.kTimeLineModel) {
                timelineModel = setting.kTimeLineModel;

                if (timelineModel == 0) {

                    modelIcon.setImageResource(R.drawable.icon_readmodel_friends);//改变读模式按钮显示

                    // A new adapter is attached and filled by refreshContacts before the count is
                    // set, so the footer shows the fresh linkedCount.
                    contactAdapter = new ContactFeedAdapter(getActivity(), this, listView);

                    listView.setAdapter(contactAdapter);

                    refreshContacts();

                    friendsCountText.setText(getActivity().getString(R.string.friends_count, linkedCount));
                    friendsCountText.setVisibility(View.VISIBLE);

                    // In contact mode only the count line of the footer is visible; its container
                    // stays hidden.
                    footerView.findViewById(R.id.container).setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                } else {

                    modelIcon.setImageResource(R.drawable.icon_readmodel_content);

                    statusAdapter = new StatusListAdapter(getActivity(), statusList);
                    listView.setAdapter(statusAdapter);

                    // Timeline mode still rebuilds the contact holders; they go to contactAdapter,
                    // which is no longer attached.
                    loadContacts(CommunityHelper.getContactStore().getContacts());
                }
            }
            // Runs for a mode change and for needsRefresh alike, so both bring fresh data.
            if (pullToRefreshLayout != null) {
                pullToRefreshLayout.startRefresh();
            }
        }
        boolean isWifi = DeviceInfo.isWifiConnected(getActivity());
        boolean isNetworkAvailable = DeviceInfo.isNetworkAvailable(getActivity());
        // The tip is offered only on a non-Wi-Fi connection that is up, and only while it has not
        // been shown.
        if (!isWifi && isNetworkAvailable && !prefs.networkTipsShown) {
            showNetworkTips();
        }
        // Cleared after the checks above, so one needsRefresh causes at most one rebuild here.
        HomeActivity.needsRefresh = false;
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // All three unregistrations share one try block, and any exception is swallowed.
        try {
            getActivity().unregisterReceiver(fontReceiver);
            getActivity().unregisterReceiver(observerReceiver);
            getActivity().unregisterReceiver(syncReceiver);
        } catch (Exception e) {
            // receivers may not be registered
        }
        super.onDestroy();
    }

    @Override
    protected void init() {
        // The mode is read first because initViews uses timelineModel to pick the icon and the
        // adapter.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        ConfigSetting setting = gson.fromJson(CommunityHelper.getPreferences().configJson, new ConfigSettingTypeTokenAlt(this).getType());
        timelineModel = setting.kTimeLineModel;
        fontReceiver = new SyncBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_group_font");
        getActivity().registerReceiver(fontReceiver, filter);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("alertShowPic");
        syncReceiver = new HomeReceiver(this);
        getActivity().registerReceiver(syncReceiver, filter2);
        observerReceiver = new RefreshBroadcastReceiver(this);
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("observerChange");
        getActivity().registerReceiver(observerReceiver, filter3);
        // On first use the relations are loaded through LoadCallback with initialLoading set.
        // Otherwise a pull refresh starts, but pullToRefreshLayout is assigned in initViews below,
        // so this branch acts only when the field was already set.
        if (!CommunityHelper.getPreferences().contactsLoaded) {
            initialLoading = true;
            CommunityHelper.getPreferences().loadRelations(false, new LoadCallback(this));
        } else if (pullToRefreshLayout != null) {
            pullToRefreshLayout.startRefresh();
        }
        listView = (ListView) findView(android.R.id.list);
        initViews();
        syncButton = (ImageButton) findView(R.id.sync);
        syncButton.setOnClickListener(this);
        // In timeline mode with no statuses yet, the saved line models are loaded from the
        // database and given to statusAdapter.
        if (timelineModel == 1 && (statusList == null || statusList.size() == 0)) {
            statusList = CommunityHelper.getDatabaseHelper().getLineModelDao().loadLineModels();
            statusAdapter.setStatuses(statusList);
        }
        // Stored in epoch milliseconds from System.currentTimeMillis.
        lastRefreshTime = System.currentTimeMillis();
        updateRecommendHeader();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sync://同步按钮点击事件
                // Guests get a login dialog instead. Signed-in users pass an event string to
                // com.d.a.a.a and are sent to PostStatusActivity.
                if (CommunityHelper.getPreferences().isGuest()) {
                    new AlertDialogBuilder(getActivity()).setTitle("提示").setMessage("您还没有登录，无法完成此操作").setPositiveButton("登录", new LogoutClickListener2(this)).setNegativeButton("取消", null).show();
                } else {
                    com.d.a.a.a(getActivity(), "1_10_1_SendNewWebio");
                    Intent intent1 = new Intent(getActivity(), PostStatusActivity.class);//跳转到PostStatusActivity
                    getActivity().startActivity(intent1);
                }
                break;
            case R.id.contacts_add: {
                Intent intent = new Intent(getActivity(), AddContact.class);
                getActivity().startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are subtracted, so with one header, position 1 gives index 0; a negative
        // index means a header was tapped.
        int index = position - listView.getHeaderViewsCount();
        if (index < 0 || position == listView.getCount()) {
            return;
        }
        com.d.a.a.a(getActivity(), "1_3_1_SnsLookInfoEven");
        // In contact mode, a row with a nonzero id opens CardActivity. Zero-id rows are followed
        // accounts: the user's own account opens SelfActivity with source 1, and any other is
        // rebuilt as a contact for WeiboDetailNoProfileActivity.
        if (timelineModel == 0) {
            ContactFeedAdapter adapter = contactAdapter;
            NativeContactHolder holder = adapter.getHolder(index);
            holder.contact.isNewWeibo = false;
            holder.contact.isNewWeibo = false;
            if (holder.contact.id != 0) {
                Intent intent = new Intent(getActivity(), CardActivity.class);
                intent.putExtra("contact", holder.contact);
                getActivity().startActivity(intent);
            } else {
                com.d.a.a.a(getActivity(), "v_1_8_1_ContentModelCheckiDetail");
                UserSession session = CommunityHelper.getPreferences();
                if (session.isSelf(holder.contact.s_id, holder.contact.sns_id)) {
                    Intent intent = new Intent(getActivity(), SelfActivity.class);
                    intent.putExtra("source", 1);
                    getActivity().startActivity(intent);
                } else {
                    // s_id and avatar come from status.user, which fillAttentionContacts sets on
                    // every synthetic row it builds.
                    NativeContact contact = new NativeContact();
                    contact.is_attention = 1;
                    contact.s_id = holder.contact.status.user.id;
                    contact.sns_id = holder.contact.sns_id;
                    contact.sns_name = holder.contact.name;
                    contact.name = holder.contact.name;
                    contact.avatar_img_url = holder.contact.status.user.avatar_large;
                    RelationInfo relationInfo = new RelationInfo(contact.sns_id, contact.s_id, contact.sns_name, 0, contact.avatar_img_url, 0);
                    List<RelationInfo> relationInfos = new ArrayList<RelationInfo>();
                    relationInfos.add(relationInfo);
                    contact.sns_list = new com.google.gson.Gson().toJson(relationInfos, new FollowListTypeToken(this).getType());
                    Intent intent = new Intent(getActivity(), WeiboDetailNoProfileActivity.class);
                    intent.putExtra("contact", contact);
                    getActivity().startActivity(intent);
                }
            }
        } else {
            // In timeline mode, feed_type 0 opens WeiboDetailActivity. Types 30 and 32 open
            // RenrenPicItemDetailActivity, and any other type opens RenrenDetailActivity; both of
            // those start with request code 11111. A null status or a zero status id opens nothing
            // here.
            Status status = statusAdapter.getStatus(index);
            if (status != null && status.id != 0) {
                if (status.feed_type == 0) {
                    Intent intent = new Intent(getActivity(), WeiboDetailActivity.class);
                    intent.putExtra("status", status);
                    intent.putExtra("sns_type", status.sns_id);
                    getActivity().startActivity(intent);
                } else if (status.feed_type == 30 || status.feed_type == 32) {
                    Intent intent = new Intent(getActivity(), RenrenPicItemDetailActivity.class);
                    intent.putExtra("feed", status);
                    intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, status.getContentId());
                    intent.putExtra(StatusTabView.EXTRA_OWNER_ID, status.getOwnerId(status.user.id));
                    intent.putExtra("headurl", status.user.avatar_large);
                    intent.putExtra("uid", status.user.id);
                    intent.putExtra("name", status.user.name);
                    getActivity().startActivityForResult(intent, 11111);
                } else {
                    Intent intent = new Intent(getActivity(), RenrenDetailActivity.class);
                    intent.putExtra("feed", status);
                    intent.putExtra(StatusTabView.EXTRA_CONTENT_ID, status.getContentId());
                    intent.putExtra(StatusTabView.EXTRA_OWNER_ID, status.getOwnerId(status.user.id));
                    intent.putExtra("headurl", status.user.avatar_large);
                    intent.putExtra("uid", status.user.id);
                    intent.putExtra("name", status.user.name);
                    getActivity().startActivityForResult(intent, 11111);
                }
            } else if (timelineModel == 0) {
                ContactFeedAdapter adapter = contactAdapter;
                NativeContactHolder holder = adapter.getHolder(index);
                if (holder.contact.id != 0) {
                    com.d.a.a.a(getActivity(), "1_3_1_SnsLookCardEven");
                    Intent intent = new Intent(getActivity(), CardActivity.class);
                    intent.putExtra("contact", holder.contact);
                    getActivity().startActivity(intent);
                } else {
                    UserSession session = CommunityHelper.getPreferences();
                    if (session.isSelf(holder.contact.s_id, holder.contact.sns_id)) {
                        Intent intent = new Intent(getActivity(), SelfActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        NativeContact contact = new NativeContact();
                        contact.is_attention = 1;
                        contact.s_id = holder.contact.status.user.id;
                        contact.sns_id = holder.contact.sns_id;
                        contact.sns_name = holder.contact.name;
                        contact.name = holder.contact.name;
                        contact.avatar_img_url = holder.contact.status.user.avatar_large;
                        RelationInfo relationInfo = new RelationInfo(contact.sns_id, contact.s_id, contact.sns_name, 0, contact.avatar_img_url, 0);
                        List<RelationInfo> relationInfos = new ArrayList<RelationInfo>();
                        relationInfos.add(relationInfo);
                        contact.sns_list = new com.google.gson.Gson().toJson(relationInfos, new GroupListTypeToken(this).getType());
                        Intent intent = new Intent(getActivity(), WeiboDetailNoProfileActivity.class);
                        intent.putExtra("contact", contact);
                        getActivity().startActivity(intent);
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first visible position is kept in the field so other code can read it.
        this.firstVisibleItem = firstVisibleItem;
        if (timelineModel == 1)

            if (totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount() > 0) {
                // Loads more once the last visible row is within two of the end. For example,
                // total 20 with first 15 and 4 visible gives 21 > 20, so ContentLoadRunnable runs
                // in the background unless isLoading is set.
                if ((firstVisibleItem + visibleItemCount + 2) > totalItemCount && !isLoading) {
                    CommunityHelper.runInBackground(new ContentLoadRunnable(this));
                }
            }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // State 2 is AbsListView.SCROLL_STATE_FLING: both image loaders pause during a fling. On
        // any other state they resume, and in contact mode the adapter is notified so visible rows
        // are bound again.
        if (scrollState == 2) {
            CommunityHelper.getAvatarLoader().pause();
            CommunityHelper.getInstance().getImageLoader().pause();
        } else {
            CommunityHelper.getAvatarLoader().resume();
            CommunityHelper.getInstance().getImageLoader().resume();
            if (timelineModel == 0) {
                contactAdapter.notifyDataSetChanged();
            }
        }
    }
}
