/*
 * Hosts the friends page: a pull-to-refresh list of linked contacts with a search box and an
 * attention row as list headers, a letter index bar and an add-contact button. Contacts arrive
 * from the contact store through ContactsLoadCallback into setContacts, which wraps them in
 * holders. filterContacts then narrows them to linked, search-matching entries and hands them to
 * the adapter. Helper listener and task classes in this package read and write the package-visible
 * fields loading, loaded, refreshing, loadFailed, lastLoadTime and headAnimIndex, and post
 * messages to handler. init must run before contacts can be shown, since it creates the adapter
 * and registers the store listener.
 */
package so.putao.community.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.event.EventAgent;
import com.obvezo.core.widget.BasePage;
import com.obvezo.core.widget.IndexBarContacts;
import com.obvezo.core.widget.pull2refresh.ContactViewVerticalPullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.ContactsChangeListener;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.adapter.FriendsContactAdapter;
import so.putao.community.businessbean.FriendsContactHolder;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.AttentionInfo;
import so.putao.community.ui.AddContact;
import so.putao.community.ui.CardActivity;
import so.putao.community.ui.HomeActivity;
import so.putao.community.ui.WeiboDetailNoProfileActivity;
import so.putao.community.widget.AlertDialogBuilder;
import so.putao.community.widget.CornerImageViewCircle;

public class FriendsView extends BasePage implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private static final String TAG = FriendsView.class.getSimpleName();
    ListView listView;
    FriendsContactAdapter adapter;
    /**
     * Wrapped copies of every contact from the store, linked or not; filterContacts derives the
     * displayed subset from it on each call.
     */
    private List<FriendsContactHolder> contactHolders;
    /**
     * Static, so it refers to the search box of the most recently initialized FriendsView.
     */
    public static EditText searchInput;
    public IndexBarContacts indexBar;
    private ImageButton addButton;
    private ContactViewVerticalPullToRefreshLayout pullLayout;
    /**
     * Filled by CommunityHelper.countIndexLetters on each filter pass, with one slot per entry of
     * CommunityHelper.indexLettersWithStar.
     */
    private int[] sectionPositions;
    ContactsChangeListener contactsCallback;
    /**
     * Time in ms of the latest contact delivery; FriendsViewHandler waits until more than 1000 ms
     * have passed since it before broadcasting.
     */
    long lastLoadTime;
    /**
     * True from a contact delivery until the broadcast that follows it; FriendsViewHandler clears
     * it after sending.
     */
    boolean loaded;
    public CornerImageViewCircle headImage;
    /**
     * Set by a pull refresh; while it is true, onResume asks the adapter to redraw.
     */
    boolean refreshing = false;
    /**
     * Which queued added-contact avatar FriendsViewHandler message 1 shows next, counting from 0
     * up to 2.
     */
    int headAnimIndex = 0;
    public TextView attentionTip;
    /**
     * True while the initial relation load or a pull refresh runs; FriendsPullRefreshListener
     * checks it to skip overlapping refreshes.
     */
    public boolean loading;
    public boolean loadFailed;

    private final int statusOne = 1;
    private final int statusTwo = 2;
    private final int statusThree = 3;

    public FriendsView(Activity activity) {
        super(activity);
    }

    /**
     * A null list is ignored and leaves the current holders in place. Otherwise the holder list is
     * reused and refilled with one holder per contact, in the store's order, and then filtered for
     * display.
     */
    void setContacts(List<NativeContact> contacts) {
        if (contacts != null) {
            int size = contacts.size();
            if (contactHolders == null) {
                contactHolders = new ArrayList<FriendsContactHolder>();
            } else {
                contactHolders.clear();
            }
            for (int i = 0; i < size; i++) {
                contactHolders.add(new FriendsContactHolder(contacts.get(i)));
            }

            filterContacts();
        }
    }

    /**
     * Wires the list, its two headers, the index bar and the pull layout. It creates the adapter
     * before any contacts are set, because filterContacts writes to it.
     */
    private void initViews() {

        listView = (ListView) findView(android.R.id.list);
        headImage = (CornerImageViewCircle) findView(R.id.friendsHead);

        //add search view as listView header
        View searchHeader = inflate2(R.layout.search_text);
        searchInput = (EditText) searchHeader.findViewById(R.id.text);
        searchInput.setSingleLine();
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the search text re-runs filterContacts, including the empty text
                // set by clearSearch.
                filterContacts();
            }
        });
        searchInput.setOnFocusChangeListener(new EmptyFocusListener(this));

        View attentionHeader = inflate2(R.layout.friends_header);

        attentionTip = (TextView) attentionHeader.findViewById(R.id.attention_weibo_tip);
        updateAttentionTip();

        attentionHeader.setOnClickListener(new AttentionClickListener(this));

        //children views
        listView.addHeaderView(searchHeader, null, false);
        listView.addHeaderView(attentionHeader, null, false);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        // A cache color hint of 0 is transparent, so scrolling over the background does not flash
        // a solid color.
        listView.setCacheColorHint(0);
        listView.setScrollingCacheEnabled(false);
        listView.setFooterDividersEnabled(false);

        indexBar = (IndexBarContacts) findView(R.id.sideBar);
        // Letter changes on the index bar move the list, and touches on it toggle the floating
        // letter tip through SideBarTouchListener.
        indexBar.setOnIndexChangeListener(new IndexBarChangeListener(this));

        indexBar.setOnTouchListener(new SideBarTouchListener(this));

        pullLayout = (ContactViewVerticalPullToRefreshLayout) findView(R.id.p2r_layout);

        adapter = new FriendsContactAdapter(getActivity(), indexBar, searchInput, this, listView);
        listView.setAdapter(adapter);

        // Registering before loading the current contacts means store changes from this point on
        // also reach setContacts through ContactsLoadCallback.
        CommunityHelper.getContactStore().addListener(contactsCallback);
        setContacts(CommunityHelper.getContactStore().getContacts());

        pullLayout.setOnPullDownRefreshListener(new FriendsPullRefreshListener(this));
    }

    /**
     * Acts only once initViews has created the adapter. Setting empty text triggers the
     * TextWatcher, so the list is re-filtered to all linked contacts, and the adapter stays in its
     * loading state until onPostRefresh clears it.
     */
    final void clearSearch() {
        //clear search input
        if (adapter != null) {
            searchInput.setText("");
            adapter.setLoadingState(true);
        }
    }

    private String getSearchText() {
        return searchInput.getText().toString();
    }

    @Override
    protected View createContentView() {
        return inflate2(R.layout.friends_view);
    }

    /**
     * On RESULT_OK, a non-empty HomeActivity.extras map starts the avatar animation through
     * handler message 1, and the list is re-filtered. The attention tip is updated for every
     * result code.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (HomeActivity.extras != null && HomeActivity.extras.size() > 0) {
                handler.sendEmptyMessage(1);
            }

            filterContacts();
        }

        //update attention tip
        updateAttentionTip();
    }

    @Override
    public void clearCache() {
        super.clearCache();
    }

    /**
     * Created with the instance, before init runs, so helper classes can post to it from their
     * first callback.
     */
    Handler handler = new FriendsViewHandler(this);

    @Override
    public void onResume() {
        // Resumes image loading that onScrollStateChanged may have paused during a fling.
        CommunityHelper.getInstance().getImageLoader().resume();

        if (refreshing && adapter != null) {
            adapter.notifyDataSetChanged();
        }

        UserSession preferences = CommunityHelper.getPreferences();
        if (preferences.pendingContactChanges != 0) {
            // The counter is reset before the refresh, so a later onResume does not trigger
            // another refresh for the same changes.
            CommunityHelper.getPreferences().setPendingContactChanges(0);
            if (pullLayout != null) {
                pullLayout.startRefresh();
            }
        }

        // A non-zero count of pending attention updates refreshes the tip through handler message
        // 3.
        if (preferences.pendingAttentionUpdates != 0 && handler != null) {
            handler.sendEmptyMessage(statusThree);
        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        CommunityHelper.getContactStore().removeListener(contactsCallback);
        super.onDestroy();
    }

    /**
     * If relations have never been loaded, loading is set and loadRelations reports back through
     * FriendsLoadListener. Otherwise a pull refresh starts at once, but only when the pull layout
     * has been set.
     */
    @Override
    protected void init() {
        if (!CommunityHelper.getPreferences().contactsLoaded) {
            loading = true;
            CommunityHelper.getPreferences().loadRelations(false, new FriendsLoadListener(this));
        } else {
            if (pullLayout != null) {
                pullLayout.startRefresh();
            }
        }

        //guide
        SharedPreferences preferences = getActivity().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);

        // The guide overlay shows only while the flag is missing or true, and the flag is written
        // false right after, so later inits skip it.
        if (preferences.getBoolean("show_guide_add_contact", true)) {
            final WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            final View layout = inflater.inflate(R.layout.guide_friends_addcontacts, null);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.alpha = 50;

            // The overlay is added directly to the window, above the activity's content, and stays
            // until GuideDismissListener removes it on a tap.
            windowManager.addView(layout, lp);

            layout.setOnClickListener(new GuideDismissListener(this, windowManager, layout));

            getActivity().getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putBoolean("show_guide_add_contact", false).commit();
        }

        listView = (ListView) findView(android.R.id.list);

        // Assigned before initViews, because initViews registers this callback with the contact
        // store.
        contactsCallback = new ContactsLoadCallback(this);
        initViews();

        addButton = (ImageButton) findView(R.id.contacts_add);
        addButton.setOnClickListener(this);
    }

    /**
     * Counts attention records whose readed field is 0. For example, three such records show the
     * tip with the text "3", and none hides it with GONE.
     */
    public void updateAttentionTip() {
        List<AttentionInfo> listItems = CommunityHelper.getDatabaseHelper().getAttentionDao().getAll();
        List<AttentionInfo> newItems = new ArrayList<AttentionInfo>();
        if (listItems.size() > 0) {
            for (AttentionInfo viewModel : listItems) {
                if (viewModel.readed == 0) {
                    newItems.add(viewModel);
                }
            }
        }

        if (newItems.size() > 0) {
            attentionTip.setVisibility(View.VISIBLE);
            attentionTip.setText(newItems.size() + "");
        } else {
            attentionTip.setVisibility(View.GONE);
        }
    }

    /**
     * Requires contactHolders to have been filled by setContacts first. It keeps holders whose
     * contact is linked, then, if the search text is non-empty, only those whose contact matches
     * it, preserving order.
     */
    public void filterContacts() {
        //filter linked contacts
        List<FriendsContactHolder> holders = new ArrayList<FriendsContactHolder>();
        for (FriendsContactHolder holder : contactHolders) {
            if (holder.contact.isLinked()) {
                holders.add(holder);
            }
        }

        //filter search text
        List<FriendsContactHolder> matched = new ArrayList<FriendsContactHolder>();
        String text = getSearchText();
        if (!TextUtils.isEmpty(text)) {
            for (int i = 0; i < holders.size(); i++) {
                FriendsContactHolder holder = holders.get(i);
                if (holder.contact.match(text)) {
                    matched.add(holder);
                }
            }
        } else {
            matched.addAll(holders);
        }

        //count index letters
        sectionPositions = new int[CommunityHelper.indexLettersWithStar.length];
        List<FriendsContactHolder> newholders = new ArrayList<FriendsContactHolder>();
        newholders.addAll(matched);
        CommunityHelper.countIndexLetters(newholders, sectionPositions);

        //update adapter
        adapter.updateContacts(null, matched, sectionPositions, CommunityHelper.indexLettersWithStar);

        //update hint
        searchInput.setHint(getActivity().getString(R.string.sns_contacts_count, adapter.getContactCount()));
    }

    @Override
    public void onScroll(final AbsListView absListView, final int i, final int i2, final int i3) {

    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Image loading pauses only during a fling and resumes when scrolling goes idle or follows
        // the finger.
        if (scrollState == SCROLL_STATE_FLING) {
            CommunityHelper.getInstance().getImageLoader().pause();
        } else {
            CommunityHelper.getInstance().getImageLoader().resume();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contacts_add:

                EventAgent.logEvent(getActivity(), "v_1_8_1_ClickAdd_Friends");

                // Guests get a login prompt. Members get a fresh HomeActivity.extras map, which
                // onActivityResult later checks for avatars to animate, and AddContact opens with
                // request code 0.
                if (CommunityHelper.getPreferences().isGuest()) {
                    //tip for guest
                    new AlertDialogBuilder(getActivity())
                            .setTitle("提示")
                            .setMessage("您还没有登录，无法完成此操作")
                            .setPositiveButton("登录", new LoginDialogListener(this))
                            .setNegativeButton("取消", null)
                            .show();

                } else {
                    HomeActivity.extras = new HashMap<String, String>();
                    Intent intent = new Intent(getActivity(), AddContact.class);
                    getActivity().startActivityForResult(intent, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        EventAgent.logEvent(getActivity(), "v_1_8_1_ClickItem_Friends");
        // Converts a list position to an adapter index by removing the header rows. With two
        // headers, position 2 becomes index 0, and header rows give negative values, which are
        // ignored.
        int relative = position - listView.getHeaderViewsCount();
        if (relative >= 0) {
            final FriendsContactHolder holder = adapter.getContact(relative);
            if (holder != null) {
                EventAgent.logEvent(getActivity(), "1_3_1_SnsLookInfoEven");
                // A contact with a non-zero id opens CardActivity with source 1; id 0 opens
                // WeiboDetailNoProfileActivity with only the contact.
                if (holder.contact.id != 0) {
                    Intent intent = new Intent(getActivity(), CardActivity.class);

                    intent.putExtra("contact", holder.contact);
                    intent.putExtra("source", 1);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeiboDetailNoProfileActivity.class);
                    intent.putExtra("contact", holder.contact);

                    getActivity().startActivity(intent);
                }
            }
        }
    }
}
