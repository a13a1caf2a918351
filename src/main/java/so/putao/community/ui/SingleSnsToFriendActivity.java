/*
 * Lets the user link one local contact, passed as the "contact" extra, to a friend from one social
 * site chosen by the "snsid" extra. When the user is logged in, initList adds a search header and
 * index bar, and loadSnsList starts a thread for the site; its friends come back through
 * handleSnsUsers. Clicking a friend posts a link request carrying the contact's mobile numbers.
 * The snsId field is shared state: it picks the loader, the title, the duplicate check and which
 * results are accepted.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvezo.core.widget.IndexBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import so.putao.community.MainActivity;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.adapter.SnsUserAdapter;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.SnsUser;
import so.putao.community.http.bean.ContactToSnsFriendRequestData;
import so.putao.community.http.bean.RelationInfo;

public class SingleSnsToFriendActivity extends MainActivity implements View.OnClickListener,
		View.OnCreateContextMenuListener, View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	ListView listView;
	SnsUserAdapter adapter;
	List<SnsUser> snsUsers;
	private EditText searchEdit;
	NativeContact contact;
	/**
	 * 社交网站ID
	 */
	int snsId = -1;
	private IndexBar indexBar;
	private View listLayout;
	private View noSnsView;
	private Button linkButton;
	/**
	 * 内容View
	 */
	private View contentView;
	private TextView titleView;
	/**
	 * Section labels come from the helper's shared letter list. Every count array here is sized to
	 * its length so indexes line up with the adapter's labels.
	 */
	String sectionLabels[] = CommunityHelper.indexLetters;

	/**
	 * Appends every user whose match accepts the filter to filteredUsers, which is not cleared
	 * first, then counts the matches' index letters into sectionCounts. It reads snsUsers, so it
	 * needs a loaded list.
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

	void handleSnsUsers(List<SnsUser> users, final int snsId) {
		// Results for an id other than the current snsId are dropped, so a load started for an
		// earlier site cannot replace the list.
		if (snsId != SingleSnsToFriendActivity.this.snsId)
			return;
		// A null or empty result changes nothing, so the loading view stays as it was.
		if (users != null && users.size() > 0) {
			// Only the first user's isExpired flag is checked. When it is set, the site is marked
			// disabled in preferences and the list is left unchanged.
			if (users.get(0).isExpired) {
				authorize();
			} else {
				// The list is stored before it is sorted in place, so snsUsers ends up sorted too.
				// A fresh zeroed count array is used on each load.
				snsUsers = users;
				updateEmptyState();
				Collections.sort(users);
				int[] sectionCounts = new int[sectionLabels.length];
				CommunityHelper.countIndexLetters(users, sectionCounts);
				adapter.setData(users, sectionCounts, sectionLabels);
			}
		}
	}

	/**
	 * 加载社交网站列表
	 * 
	 * @param snsId
	 *            社交网站类型 -1 默认类型
	 */
	private void loadSnsList(int snsId) {
		try {
			// An id of -1 falls back to the preferred default site, and ids 1, 2 and 3 are kept as
			// the current snsId.
			int sns_type = CommunityHelper.getPreferences().defaultSnsType;
			if (snsId == -1) {
				snsId = sns_type;
			}
			if (snsId == 1 || snsId == 2 || snsId == 3) {
				this.snsId = snsId;
			} else {
				sns_type = CommunityHelper.getPreferences().defaultSnsType;
				if (sns_type != 1 && sns_type != 2 && snsId != 3) {
					this.snsId = -1;
					showNewSnsDialog();
					return;
				}

			}
			// Ids 1 and 2 load on LoadSnsFriendsThread and id 3 on RenrenFriendsThread. Exceptions
			// in this method are caught and printed, not shown to the user.
			if (snsId == 2 || snsId == 1) {
				LoadSnsFriendsThread runnable = new LoadSnsFriendsThread(this);
				runnable.start();
			} else if (snsId == 3) {
				RenrenFriendsThread runnable = new RenrenFriendsThread(this);
				runnable.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initList() {
		listLayout = findViewById(R.id.pinned_header_list_layout);
		View header = inflateLayout(R.layout.search_text);
		searchEdit = (EditText) header.findViewById(R.id.text);
		searchEdit.setSingleLine();
		searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
		// The search box is added as a list header, which is why onItemClick shifts item positions
		// by the header count.
		listView.addHeaderView(header);
		indexBar = (IndexBar) findViewById(R.id.sideBar);
		adapter = new SnsUserAdapter(this, indexBar);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnTouchListener(this);
		listView.setOnItemClickListener(this);
		listView.setCacheColorHint(0);
		listView.setScrollingCacheEnabled(false);
		listView.setSelector(R.drawable.bg_list_midd);
		loadSnsList(snsId);
		indexBar.setOnIndexChangeListener(new SectionIndexListener(this));
		// 添加字母索引滚动栏的提示栏
		indexBar.setOnTouchListener(new TipsTouchListener3(this));
		loadSnsList(snsId);
	}

	/**
	 * 显示没有社交网站账户
	 */
	private void showNoSns() {
		contentView.setVisibility(View.GONE);
		noSnsView.setVisibility(View.VISIBLE);
	}

	/**
	 * The loading view stays visible while the list is null or empty, and is swapped for the list
	 * once users exist.
	 */
	private void updateEmptyState() {
		View loading = findViewById(R.id.loading);
		if (snsUsers != null && snsUsers.size() > 0) {
			loading.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
		} else {
			loading.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Empties the current list and pushes zero counts to the adapter, leaving the page in its
	 * loading state. With no list yet, only the visibility is updated.
	 */
	public void showNewSnsDialog() {
		if (snsUsers != null)
			snsUsers.clear();
		updateEmptyState();
		int[] sectionCounts = new int[sectionLabels.length];
		if (snsUsers != null) {
			CommunityHelper.countIndexLetters(snsUsers, sectionCounts);
		}
		if (snsUsers != null && adapter != null) {
			adapter.setData(snsUsers, sectionCounts, sectionLabels);
		}
	}

	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		setContentView(R.layout.singletofriend);
		final Intent intent = getIntent();
		contact = (NativeContact) intent.getSerializableExtra("contact");
		// 0 is the default when the extra is missing; the switch below then leaves the site name
		// empty in the title.
		snsId = intent.getIntExtra("snsid", 0);
		final TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.bind_sns_for, contact.getName()));
		listView = (ListView) findViewById(android.R.id.list);
		noSnsView = findViewById(R.id.no_sns);
		linkButton = (Button) findViewById(R.id.link_friend);
		contentView = findViewById(R.id.content);
		titleView = (TextView) findViewById(R.id.title);
		String sns = "";
		switch (snsId) {
		case 1:
			sns = "新浪";
			break;
		case 2:
			sns = "腾讯";
			break;
		case 3:
			sns = "人人网";
			break;
		}
		titleView.setText("选择" + sns + "好友");

		// When not logged in, only the no-account view and its link button are set up, and no list
		// or loader is created.
		if (!CommunityHelper.getPreferences().isLoggedIn()) {
			showNoSns();
			linkButton.setOnClickListener(new SingleBindListener(this));
		} else {
			noSnsView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			initList();
			TextView back = (TextView) findViewById(R.id.back);
			back.setText(contact.name);
			back.setOnClickListener(this);
			findViewById(R.id.refresh).setOnClickListener(this);
		}
	}

	/**
	 * 刷新社交网站好友列表
	 */
	public void fetchSnsList() {
		// Reloading runs on a background thread through ReloadFriendsRunnable.
		CommunityHelper.runInBackground(new ReloadFriendsRunnable(this));
	}

	/**
	 * Marks the current site disabled in preferences. handleSnsUsers calls it when a loaded list
	 * reports an expired login.
	 */
	public void authorize() {
		CommunityHelper.getPreferences().setSnsEnabled(snsId, false);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.refresh:
			fetchSnsList();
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
		// sns_list is parsed as JSON into RelationInfo entries. If any entry already has the
		// current snsId, a short toast is shown and no request is sent.
		if (!TextUtils.isEmpty(contact.sns_list)) {
			Type type = new RelationListTypeToken(this).getType();
			List<RelationInfo> list = (List<RelationInfo>) new com.google.gson.Gson().fromJson(contact.sns_list, type);
			for (RelationInfo relationInfo : list) {
				if (relationInfo.sns_id == snsId) {
					Toast.makeText(this, "已关联此社交域", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}
		// The header row count is subtracted so the adapter index matches the data. For example,
		// with one search header a click at position 3 reads adapter item 2.
		final SnsUser snsUser = (SnsUser) adapter.getItem(position - listView.getHeaderViewsCount());
		final View bindView = inflateLayout(R.layout.bind_view);
		final ImageView icon = (ImageView) bindView.findViewById(R.id.icon1);
		final TextView cName = (TextView) bindView.findViewById(R.id.name);
		final TextView sName = (TextView) bindView.findViewById(R.id.name1);
		final CheckBox sync = (CheckBox) bindView.findViewById(R.id.sync);
		cName.setText(contact.getName());
		CommunityHelper.getInstance().getImageLoader().displayImage(snsUser.profile_image_url, icon);
		// The sync checkbox is hidden for site 3, and each of ids 1 to 3 gets its own small icon
		// after the friend's name.
		if (snsUser.sns_id == 3) {
			sync.setVisibility(View.GONE);
		}
		sName.setText(snsUser.getName() + "  ");
		switch (snsUser.sns_id) {
		case 1:
			sName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
					.getDrawable(R.drawable.icon_s_24), null);
			break;
		case 2:
			sName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
					.getDrawable(R.drawable.icon_t_24), null);
			break;
		case 3:
			sName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
					.getDrawable(R.drawable.icon_r_24), null);
			break;
		}
		// The request carries the friend's site user id, the site id and a new list of all the
		// contact's mobile numbers. postWithActivityDialog sends it, and AddFriendCallback
		// receives the answer together with the user and the request data.
		ContactToSnsFriendRequestData data = new ContactToSnsFriendRequestData(snsUser.s_id, snsUser.sns_id,
				new ArrayList<>(contact.mobiles.values()));
		CommunityHelper.postWithActivityDialog(SingleSnsToFriendActivity.this, null, data.getData(),
				new AddFriendCallback(this, snsUser, data));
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
	 * Returning false leaves the touch to the list's normal handling.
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
