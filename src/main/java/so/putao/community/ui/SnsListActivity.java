/*
 * Lets the user pick a social-site friend to link to a local contact passed as the "contact"
 * extra. When the user is logged in, initList builds the searchable, letter-indexed list and asks
 * the auth provider for the contact's site to load friends, which arrive in handleSnsUsers. The
 * refresh button reloads in the background behind a loading dialog. Picking a friend opens a
 * confirm dialog whose positive button runs SnsBindClickListener.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvezo.core.widget.IndexBar;

import java.util.Collections;
import java.util.List;

import so.putao.community.MainActivity;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.adapter.SnsUserAdapter2;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.widget.AlertDialogBuilder;
import so.putao.community.widget.LoadingDialog;

/**
 * 关联时进行圈人好友列表
 */
public class SnsListActivity extends MainActivity implements View.OnClickListener, View.OnCreateContextMenuListener,
        View.OnTouchListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    ListView listView;
    SnsUserAdapter2 adapter;
    List<SnsUser> snsUsers;
    /**
     * One count array is allocated in initList and passed to the adapter on every load.
     */
    int[] sectionCounts;
    EditText searchEdit;
    NativeContact contact;
    private IndexBar indexBar;
    private View listLayout;
    private View noSnsView;
    private Button linkButton;
    /**
     * 内容View
     */
    private View contentView;
    String sectionLabels[] = CommunityHelper.indexLetters;

    /**
     * Appends matching users to filteredUsers without clearing it and counts their index letters
     * into the given array. snsUsers must already be loaded.
     */
    final void filterSnsUsers(String filter, List<SnsUser> filteredUsers, int sectionCounts[]) {
        final List<SnsUser> userList = snsUsers;
        for (int i = 0; i < userList.size(); i++) {
            SnsUser user = userList.get(i);
            if (user.match(filter)) {
                filteredUsers.add(user);
            }
        }
        CommunityHelper.countIndexLetters(filteredUsers, sectionCounts);
    }

    /**
     * 初始化列表
     */
    private void initList() {
        listView = (ListView) findViewById(android.R.id.list);
        LayoutInflater inflater = getLayoutInflater();
        listLayout = findViewById(R.id.pinned_header_list_layout);
        View header = inflater.inflate(R.layout.search_text, null);
        searchEdit = (EditText) header.findViewById(R.id.text);
        searchEdit.setSingleLine();
        searchEdit.addTextChangedListener(new SnsListSearchWatcher(this));
        listView.addHeaderView(header);
        listView.setOnScrollListener(this);
        listView.setOnTouchListener(this);
        listView.setOnItemClickListener(this);
        listView.setCacheColorHint(0);
        listView.setScrollingCacheEnabled(false);
        listView.setSelector(R.drawable.bg_list_midd);
        indexBar = (IndexBar) findViewById(R.id.sideBar);
        indexBar.setOnIndexChangeListener(new SnsListSectionListener(this));
        indexBar.setOnTouchListener(new SnsListTipsTouchListener(this));
        adapter = new SnsUserAdapter2(this, indexBar);
        listView.setAdapter(adapter);
        // Sized to the label list so each count lines up with one index letter.
        sectionCounts = new int[sectionLabels.length];
        // Friends of the contact's own site are loaded whether or not the token is valid. An
        // invalid token only adds a short toast.
        CommunityHelper.getPreferences().getAuthProvider(contact.sns_id).loadFriendsAsync(this, contact.sns_id, new SnsListLoadCallback(this));
        if (!CommunityHelper.getPreferences().tokenValid)
            Toast.makeText(this, getString(R.string.sns_token_expired), Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示没有绑定社交网站账户
     */
    private void showNoSns() {
        contentView.setVisibility(View.GONE);
        noSnsView.setVisibility(View.VISIBLE);
    }

    /**
     * 更新空状态
     */
    private void updateEmptyState() {
        // Assumes snsUsers is non-null; it is only called from handleSnsUsers after the list is
        // stored. Loading is hidden once there is at least one user.
        View loading = findViewById(R.id.loading);
        if (snsUsers.size() > 0) {
            loading.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        } else {
            loading.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示加载对话框并重新加载列表
     */
    public void showNewSnsDialog() {
        // The dialog is handed to SnsListLoader, which runs through the helper's background
        // runner.
        LoadingDialog dialog = LoadingDialog.show(this, "Loading");
        CommunityHelper.runInBackground(new SnsListLoader(this, dialog));
    }

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.sns_list_content);
        // The contact is required: its name fills the title, and its sns_id picks the auth
        // provider in initList.
        contact = (NativeContact) getIntent().getSerializableExtra("contact");
        final TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.bind_sns_for, contact.getName()));
        listView = (ListView) findViewById(android.R.id.list);
        noSnsView = findViewById(R.id.no_sns);
        linkButton = (Button) findViewById(R.id.link_friend);
        contentView = findViewById(R.id.content);

        if (!CommunityHelper.getPreferences().isLoggedIn()) {
            showNoSns();
            linkButton.setOnClickListener(new SnsListBindListener(this));
        } else {
            noSnsView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            initList();
            findViewById(R.id.back).setOnClickListener(this);
            findViewById(R.id.refresh).setOnClickListener(this);
        }
    }

    /**
     * 处理返回的社交网站用户集合，并显示在列表中
     * 
     * @param users
     */
    public void handleSnsUsers(List<SnsUser> users) {
        // Null or empty results are ignored. If the first user is marked expired, that user's site
        // is disabled in preferences and the list is left unchanged.
        if (users != null && users.size() > 0) {
            if (users.get(0).isExpired) {
                authorize(users.get(0).sns_id);
            } else {
                // Sorts in place, then shows the list and sets the search hint to the count. For
                // example, 25 friends give the sns_count string formatted with 25.
                Collections.sort(users);
                snsUsers = users;
                updateEmptyState();
                CommunityHelper.countIndexLetters(users, sectionCounts);
                adapter.setData(users, sectionCounts, sectionLabels);
                searchEdit.setHint(getString(R.string.sns_count, users.size()));
            }
        }
    }

    public void authorize(int snsType) {
        CommunityHelper.getPreferences().setSnsEnabled(snsType, false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.refresh:
            showNewSnsDialog();
            break;
        case R.id.back:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts the search header so the position maps to the adapter's user. With one header,
        // position 1 is the first user.
        final SnsUser snsUser = adapter.getUser(position - listView.getHeaderViewsCount());
        final View bindView = inflateLayout(R.layout.bind_view);
        final ImageView icon = (ImageView) bindView.findViewById(R.id.icon1);
        final TextView cName = (TextView) bindView.findViewById(R.id.name);
        final TextView sName = (TextView) bindView.findViewById(R.id.name1);
        cName.setText(contact.getName());
        CommunityHelper.getInstance().getImageLoader().displayImage(snsUser.profile_image_url, icon);
        sName.setText(snsUser.getName() + "  ");
        // Site id 1 gets icon_s_24, and any other id gets icon_t_24.
        sName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
                snsUser.sns_id == 1 ? R.drawable.icon_s_24 : R.drawable.icon_t_24), null);
        // The dialog closes on the positive button, which runs SnsBindClickListener with the
        // chosen user. Cancel has no listener.
        new AlertDialogBuilder(this).setTitle(R.string.linked_detail, contact.getName()).setView(bindView).setDismissOnPositive(true)
                .setPositiveButton(R.string.linked, new SnsBindClickListener(this, snsUser)).setNegativeButton(android.R.string.cancel, null)
                .show();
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

    /**
     * Returning false keeps the list's own touch handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
