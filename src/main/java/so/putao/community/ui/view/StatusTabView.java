/*
 * Shows one user's status feed from up to three social networks in a pull-down list, with a tab
 * header (0 = all, 1 to 3 = one network), account counters and paging by tens.
 * refreshAccountHeader picks the account avatar and starts a RefreshTask. fetchStatuses fills
 * per-network maps keyed by status id, and refreshFromCache merges and time-sorts them and hands
 * the result to onStatusesLoaded, which lists the first 10 statuses or appends the next 10.
 * Scrolling near the end starts another load, while the loading/loadingMore/hasMore flags and the
 * pendingRequests/completedRequests counters gate new loads and decide when per-network pages are
 * merged.
 */
package so.putao.community.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;
import com.obvezo.core.sns.datamodel.RenrenComment;
import com.obvezo.core.sns.datamodel.RenrenUserInfo;
import com.obvezo.core.sns.renren.Renren;
import com.obvezo.core.net.AccessToken;
import com.obvezo.core.util.StatusTimeComparator;
import com.obvezo.core.widget.BasePage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.BaseApplication;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.adapter.StatusListAdapter2;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.BindingSnsExRequestData;

/**
 * A BasePage that also acts as its own list's scroll listener. It keeps one status map and one
 * page counter per network, plus a merged list (allStatuses) from which the adapter's visible rows
 * are cut.
 */
public class StatusTabView extends BasePage implements AbsListView.OnScrollListener {

	private static final String TAG = StatusTabView.class.getSimpleName();
	public static String EXTRA_TYPE = "type";
	public static String EXTRA_ID = "id";
	public static String EXTRA_TO_USER_ID = "to_user_id";
	public static String EXTRA_RID = "rid";
	public static String EXTRA_CONTENT_ID = "contentId";
	public static String EXTRA_OWNER_ID = "ownerId";
	/**
	 * Set to the screen width in createContentView and applied in initViews as the height of both
	 * the header layout and the head image, so the header is as tall as the screen is wide.
	 */
	int headerHeight;
	PullDownListView listView;
	StatusListAdapter2 adapter;
	/**
	 * True while a load started by scrolling to the list end is running; showLoadingFooter leaves
	 * the loading layout's padding alone while it is set.
	 */
	boolean loadingMore;
	public Animation loadUpAnimation;
	/**
	 * Passed as the last argument of session.loadStatuses. refreshAccountHeader sets it, and
	 * fetchStatuses, refreshFromCache and reset clear it, so only the first fetch after an account
	 * refresh sees true.
	 */
	private boolean reloadPending;
	/**
	 * Holds the avatar value handed to the image loader for the header and top image on tab 0.
	 */
	private String currentOwnerId;
	private String currentSnsToken;
	private String currentSnsName;
	private int currentAccountIndex;
	private String currentAccountExtra;
	/**
	 * Per-network header counters: s* for tab 1, t* for tab 2, r* for tab 3. fetchStatuses fills
	 * them, updateTabUi shows them, and reset zeroes them.
	 */
	private int sfans;
	private int sattribution;
	private int sweibo;
	private int tfans;
	private int tattribution;
	private int tweibo;
	private int rweibo;
	private int rfans;
	private int rattribution;
	/**
	 * Merged and time-sorted statuses for the current tab; the adapter shows a prefix of it.
	 * onScroll loads more only while this list is non-null and non-empty.
	 */
	private List<Status> allStatuses;
	private View headerView;
	LinearLayout allSnsLayout;
	private ImageView allSnsIcon;
	private LinearLayout sinaSnsLayout;
	private ImageView sinaSnsIcon;
	LinearLayout tencentSnsLayout;
	private ImageView tencentSnsIcon;
	private LinearLayout renrenSnsLayout;
	private ImageView renrenSnsIcon;
	ImageView headImage;
	ImageView avatarImage;
	ImageView topImage;
	ImageView verifiedIcon;
	TextView snsNameText;
	public boolean loading;
	/**
	 * Adapter position of the status opened last; onActivityResult writes returned counts and
	 * comments into the status at this position.
	 */
	public int selectedPosition = 0;
	/**
	 * Keyed by Status.idstr, so a status fetched twice is stored once and the first copy inserted
	 * wins.
	 */
	public Map<String, Status> sinaStatusMap;
	public Map<String, Status> tencentStatusMap;
	public Map<String, Status> renrenStatusMap;
	public List<Status> sinaStatuses;
	public List<Status> tencentStatuses;
	public List<Status> renrenStatuses;
	public LinearLayout userSnsInfoLayout;
	public boolean dataLoaded;
	public LinearLayout loadingLayout;
	public ImageView loadingImage;
	public Animation loadingAnimation;
	/**
	 * Cleared only when an empty result arrives on tab 0 with nothing cached. While false,
	 * onScroll starts no more loads and the "more" footer stays hidden.
	 */
	private boolean hasMore = true;
	private View footerMoreView;
	private View footerNoDataView;
	/**
	 * Page counter for the merged tab. A value of 1 means the first page has not been listed yet.
	 * onStatusesLoaded then shows the first 10 rows and moves this counter and the three network
	 * counters past 1.
	 */
	private int allPage = 1;
	/**
	 * 1 if the first fetched status's user is verified, else 0.
	 */
	private int sinaVerified = 0;
	private int tencentVerified = 0;
	private int sinaPage = 1;
	private int tencentPage = 1;
	int renrenPage = 1;
	// 0 = all networks, 1 = Sina, 2 = Tencent, 3 = Renren
	int currentTab = 0;
	Handler uiHandler = new UiHandler(this);

	private TextView fansText;
	private TextView attributionText;
	private TextView weiboText;

	public StatusTabView(Activity context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		// The width must be stored before initViews runs, because initViews applies it as the
		// header height.
		headerHeight = ((BaseApplication) getActivity().getApplication()).getScreenWidth();
		return inflate2(R.layout.weibo_view);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getActivity();
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				boolean change = data.getBooleanExtra("change", false);
				if (change) {
					// Both counts default to 0 when the extras are absent, so a result with
					// change=true but no counts shows zero.
					Object object = adapter.getStatus(selectedPosition);
					if (object instanceof Status) {
						Status status = (Status) object;
						status.comments_count = data.getIntExtra("coment", 0);
						status.reposts_count = data.getIntExtra("forward", 0);
						adapter.notifyDataSetChanged();
					} else if (object instanceof Status) {
						adapter.notifyDataSetChanged();
					}

				}
				break;
			case 9:
				if (data != null) {
					// An access token read back as null or empty shows a failure toast. Otherwise
					// the token is posted as a binding request with network type 3, and
					// BindRenrenCallback receives the request and the token.
					AccessToken token = new Renren().getAccessToken();
					if (token.accessToken == null || "".equals(token.accessToken)) {
						Toast.makeText(getActivity(), "授权失败", Toast.LENGTH_LONG).show();
					} else {
						final BindingSnsExRequestData requestData = new BindingSnsExRequestData(token, 3);
						CommunityHelper.postWithActivityDialog(getActivity(), null, requestData.getData(), new BindRenrenCallback(this, requestData, token));
					}

				}
				break;
			case 11111:
				if (data != null) {
					// The comment is added only when the result sets "check". Its fields come from
					// the extras, and the uid falls back to 0.
					if (data.getBooleanExtra("check", false)) {
						Object obj = adapter.getStatus(selectedPosition);
						if (obj instanceof Status) {
							Status status = (Status) obj;
							RenrenComment comment = new RenrenComment();
							comment.setHeadurl(data.getStringExtra("headurl"));
							comment.setName(data.getStringExtra("name"));
							comment.setText(data.getStringExtra("content"));
							comment.setTime(data.getStringExtra("time"));
							comment.setUid(data.getLongExtra("uid", 0));
							status.addComments(comment);
							adapter.notifyDataSetChanged();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void init() {
		initAnimations();
		initViews();
	}

	/**
	 * Incremented once per network load started by fetchStatuses and never lowered here.
	 * completedRequests counts each non-null result in onStatusesLoaded; once it reaches
	 * pendingRequests the per-network pages are merged and it goes back to 0.
	 */
	int pendingRequests = 0;
	int completedRequests = 0;

	/**
	 * Rebuilds the list for currentTab from the cached maps only, without any network call. It
	 * uses a fresh adapter, resets the loading and hasMore flags, and redraws the tab header
	 * first.
	 */
	void rebuildStatusList() {
		updateTabUi();
		loading = false;
		hasMore = true;
		adapter = new StatusListAdapter2(getActivity(), this, currentTab);
		listView.setAdapter(adapter);
		allStatuses = new ArrayList<>();
		StatusTimeComparator comparator = null;
		comparator = new StatusTimeComparator();

		switch (currentTab) {
		case 0:
			// Switching to the merged tab restarts paging for every network.
			allPage = 1;
			sinaPage = 1;
			tencentPage = 1;
			renrenPage = 1;
			// keep at most one page of each network's cached statuses
			List<Status> tmpList = new ArrayList<>();
			int num = 0;
			// Keeps the first 10 entries in HashMap iteration order, which is not necessarily the
			// newest. The map is then replaced by those entries. For example, a 25-entry map
			// shrinks to 10 and a 4-entry map keeps all 4; an empty map leaves tmpList empty and
			// the map untouched. num always ends at 0 here, because the loop breaks on the last
			// entry at the latest.
			if (sinaStatusMap != null) {
				for (String id : sinaStatusMap.keySet()) {
					tmpList.add(sinaStatusMap.get(id));
					num++;
					if (num == 10 || num >= sinaStatusMap.size()) {
						allStatuses.addAll(tmpList);
						num = 0;
						break;
					}
				}
				if (tmpList.size() > 0) {
					sinaStatusMap = new HashMap<String, Status>();
					for (Status feed : tmpList) {
						sinaStatusMap.put(feed.idstr, feed);
					}
					tmpList = new ArrayList<Status>();
				}
			}
			if (tencentStatusMap != null) {
				for (String id : tencentStatusMap.keySet()) {
					tmpList.add(tencentStatusMap.get(id));
					num++;
					if (num == 10 || num >= tencentStatusMap.size()) {
						allStatuses.addAll(tmpList);
						num = 0;
						break;
					}
				}
				if (tmpList.size() > 0) {
					tencentStatusMap = new HashMap<String, Status>();
					for (Status feed : tmpList) {
						tencentStatusMap.put(feed.idstr, feed);
					}
					tmpList = new ArrayList<Status>();
				}
			}
			if (renrenStatusMap != null) {
				for (String id : renrenStatusMap.keySet()) {
					tmpList.add(renrenStatusMap.get(id));
					num++;
					if (num == 10 || num >= renrenStatusMap.size()) {
						allStatuses.addAll(tmpList);
						break;
					}
				}
				if (tmpList.size() > 0) {
					renrenStatusMap = new HashMap<String, Status>();
					for (Status feed : tmpList) {
						renrenStatusMap.put(feed.idstr, feed);
					}
					tmpList = new ArrayList<Status>();
				}
			}

			// After sorting, the loop below keeps allPage * 10 rows. allPage was just reset to 1,
			// so at most 10 rows are shown, out of up to 30 cached.
			Collections.sort(allStatuses, comparator);
			tmpList = new ArrayList<>();
			int i = 0;
			for (Status obj : allStatuses) {
				if (i < allPage * 10) {
					tmpList.add(obj);
				} else {
					break;
				}
				i++;
			}
			adapter.setStatuses(tmpList, currentTab);
			break;
		case 1:
			// The single-network tabs show every cached status of that network, sorted, with no
			// 10-row limit.
			if (sinaStatusMap != null) {
				for (String id : sinaStatusMap.keySet()) {
					allStatuses.add(sinaStatusMap.get(id));
				}
				Collections.sort(allStatuses, comparator);
			}
			adapter.setStatuses(allStatuses, currentTab);
			break;
		case 2:
			if (tencentStatusMap != null) {
				for (String id : tencentStatusMap.keySet()) {
					allStatuses.add(tencentStatusMap.get(id));
				}
				Collections.sort(allStatuses, comparator);
			}
			adapter.setStatuses(allStatuses, currentTab);
			break;
		case 3:
			// Here setStatuses runs only inside the null check, so a null network-3 map leaves the
			// new adapter empty.
			if (renrenStatusMap != null) {
				for (String id : renrenStatusMap.keySet()) {
					allStatuses.add(renrenStatusMap.get(id));
				}
				Collections.sort(allStatuses, comparator);
				adapter.setStatuses(allStatuses, currentTab);
			}
			break;
		default:
			break;
		}
	}
	
	private void updateTabUi() {
		// Marks the selected tab segment with its "down" background and coloured icon and greys
		// the others. On tab 0 the name, counters and verified icon are hidden and currentOwnerId
		// is shown as the avatar. On tabs 1 to 3 the network's account name, counters and avatar
		// come from the session.
		final UserSession session = CommunityHelper.getPreferences();
		switch (currentTab) {
		case 0:
			allSnsLayout.setBackgroundResource(R.drawable.icon_left_down_selected);
			sinaSnsLayout.setBackgroundResource(R.drawable.icon_middle);
			tencentSnsLayout.setBackgroundResource(R.drawable.icon_middle);
			renrenSnsLayout.setBackgroundResource(R.drawable.icon_right);

			allSnsIcon.setBackgroundResource(R.drawable.icon_all_sns);
			sinaSnsIcon.setBackgroundResource(R.drawable.icon_s_32_gray);
			tencentSnsIcon.setBackgroundResource(R.drawable.icon_t_32_gray);
			renrenSnsIcon.setBackgroundResource(R.drawable.icon_r_32_gray);
			snsNameText.setVisibility(View.GONE);
			userSnsInfoLayout.setVisibility(View.GONE);
			verifiedIcon.setVisibility(View.GONE);
			CommunityHelper.getInstance().getImageLoader().displayImage(currentOwnerId, avatarImage, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle),
					getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
			CommunityHelper.getInstance().getImageLoader().displayImage(currentOwnerId, topImage, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle),
					getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
			break;
		case 1:
			allSnsLayout.setBackgroundResource(R.drawable.icon_left_down);
			sinaSnsLayout.setBackgroundResource(R.drawable.icon_middle_down);
			tencentSnsLayout.setBackgroundResource(R.drawable.icon_middle);
			renrenSnsLayout.setBackgroundResource(R.drawable.icon_right);

			allSnsIcon.setBackgroundResource(R.drawable.icon_all_sns_gray);
			sinaSnsIcon.setBackgroundResource(R.drawable.icon_s_32_mp);
			tencentSnsIcon.setBackgroundResource(R.drawable.icon_t_32_gray);
			renrenSnsIcon.setBackgroundResource(R.drawable.icon_r_32_gray);
			snsNameText.setText(session.sinaName);
			snsNameText.setVisibility(View.VISIBLE);
			userSnsInfoLayout.setVisibility(View.VISIBLE);
			((TextView) headerView.findViewById(R.id.fansStr)).setText(R.string.fans);
			((TextView) headerView.findViewById(R.id.attributionStr)).setText(R.string.attribution);
			((TextView) headerView.findViewById(R.id.weiboStr)).setText(R.string.weibo);

			// Counts above 9,999,999 are replaced by a fixed capped label. For example, 12,000,000
			// shows the label, and 9,999,999 shows "9999999".
			fansText.setText(sfans > 9999999 ? "千万+" : "" + sfans);
			attributionText.setText(sattribution > 9999999 ? "千万+" : "" + sattribution);
			weiboText.setText(sweibo > 9999999 ? "千万+" : "" + sweibo);
			CommunityHelper.getInstance().getImageLoader().displayImage(session.sinaAvatar, avatarImage, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle),
					getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
			CommunityHelper.getInstance().getImageLoader().displayImage(session.sinaAvatar, topImage, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle),
					getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
			break;
		case 2:
			allSnsLayout.setBackgroundResource(R.drawable.icon_left_down);
			sinaSnsLayout.setBackgroundResource(R.drawable.icon_middle);
			tencentSnsLayout.setBackgroundResource(R.drawable.icon_middle_down);
			renrenSnsLayout.setBackgroundResource(R.drawable.icon_right);

			allSnsIcon.setBackgroundResource(R.drawable.icon_all_sns_gray);
			sinaSnsIcon.setBackgroundResource(R.drawable.icon_s_32_gray);
			tencentSnsIcon.setBackgroundResource(R.drawable.icon_t_32_mp);
			renrenSnsIcon.setBackgroundResource(R.drawable.icon_r_32_gray);
			snsNameText.setText(session.tencentName);
			snsNameText.setVisibility(View.VISIBLE);
			userSnsInfoLayout.setVisibility(View.VISIBLE);
			((TextView) headerView.findViewById(R.id.fansStr)).setText(R.string.fans);
			((TextView) headerView.findViewById(R.id.attributionStr)).setText(R.string.attribution);
			((TextView) headerView.findViewById(R.id.weiboStr)).setText(R.string.weibo);
			fansText.setText(tfans > 9999999 ? "千万+" : "" + tfans);
			attributionText.setText(tattribution > 9999999 ? "千万+" : "" + tattribution);
			weiboText.setText(tweibo > 9999999 ? "千万+" : "" + tweibo);
			CommunityHelper.getInstance().getImageLoader().displayImage(session.tencentAvatar, avatarImage, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle),
					getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
			CommunityHelper.getInstance().getImageLoader().displayImage(session.tencentAvatar, topImage, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle),
					getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
			break;
		case 3:
			allSnsLayout.setBackgroundResource(R.drawable.icon_left_down);
			sinaSnsLayout.setBackgroundResource(R.drawable.icon_middle);
			tencentSnsLayout.setBackgroundResource(R.drawable.icon_middle);
			renrenSnsLayout.setBackgroundResource(R.drawable.icon_right_down);

			allSnsIcon.setBackgroundResource(R.drawable.icon_all_sns_gray);
			sinaSnsIcon.setBackgroundResource(R.drawable.icon_s_32_gray);
			tencentSnsIcon.setBackgroundResource(R.drawable.icon_t_32_gray);
			renrenSnsIcon.setBackgroundResource(R.drawable.icon_r_32_mp);
			snsNameText.setText(session.renrenName);
			snsNameText.setVisibility(View.VISIBLE);
			userSnsInfoLayout.setVisibility(View.VISIBLE);
			((TextView) headerView.findViewById(R.id.fansStr)).setText(R.string.fans_r);
			((TextView) headerView.findViewById(R.id.attributionStr)).setText(R.string.attribution_r);
			((TextView) headerView.findViewById(R.id.weiboStr)).setText(R.string.weibo_r);
			fansText.setText(rfans > 9999999 ? "千万+" : "" + rfans);
			attributionText.setText(rattribution > 9999999 ? "千万+" : "" + rattribution);
			weiboText.setText(rweibo > 9999999 ? "千万+" : "" + rweibo);
			CommunityHelper.getInstance().getImageLoader().displayImage(session.renrenAvatar, avatarImage, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle),
					getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
			CommunityHelper.getInstance().getImageLoader().displayImage(session.renrenAvatar, topImage, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle),
					getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each of the four tab segments gets its own switch listener, and each listener is given this
	 * page.
	 */
	private void bindTabClickListeners() {
		final UserSession session = CommunityHelper.getPreferences();
		allSnsLayout.setOnClickListener(new SwitchAllListener(this));
		sinaSnsLayout.setOnClickListener(new SwitchSinaListener(this));
		tencentSnsLayout.setOnClickListener(new SwitchTencentListener(this));
		renrenSnsLayout.setOnClickListener(new SwitchRenrenListener(this));
	}

	private void initViews() {
		// The top image starts invisible; only the avatar click animations below touch it
		// afterwards.
		topImage = (ImageView) findView(R.id.image);
		listView = (PullDownListView) findView(android.R.id.list);
		// The header is inflated separately and given to the list through bindViews together with
		// the loading layout, instead of through addHeaderView.
		headerView = inflate2(R.layout.weibo_header);
		avatarImage = (ImageView) headerView.findViewById(R.id.icon);
		topImage.setVisibility(View.INVISIBLE);
		verifiedIcon = (ImageView) headerView.findViewById(R.id.v);
		snsNameText = (TextView) headerView.findViewById(R.id.sns_name);
		fansText = (TextView) headerView.findViewById(R.id.fans);
		attributionText = (TextView) headerView.findViewById(R.id.attribution);
		weiboText = (TextView) headerView.findViewById(R.id.weibo);
		userSnsInfoLayout = (LinearLayout) headerView.findViewById(R.id.userSnsInfo);
		userSnsInfoLayout.setVisibility(View.GONE);
		snsNameText.setVisibility(View.GONE);

		allSnsLayout = (LinearLayout) headerView.findViewById(R.id.allSnsLayout);
		allSnsIcon = (ImageView) headerView.findViewById(R.id.allSnsIcon);
		sinaSnsLayout = (LinearLayout) headerView.findViewById(R.id.sinaSnsLayout);
		sinaSnsIcon = (ImageView) headerView.findViewById(R.id.sinaSnsIcon);
		tencentSnsLayout = (LinearLayout) headerView.findViewById(R.id.tencentSnsLayout);
		tencentSnsIcon = (ImageView) headerView.findViewById(R.id.tencentSnsIcon);
		renrenSnsLayout = (LinearLayout) headerView.findViewById(R.id.renrenSnsLayout);
		renrenSnsIcon = (ImageView) headerView.findViewById(R.id.renrenSnsIcon);
		
		loadingLayout = (LinearLayout) findView(R.id.loading_layout);
		loadingImage = (ImageView) findView(R.id.loading_img);	

		RelativeLayout headLayout = (RelativeLayout) headerView.findViewById(R.id.weiboHead);
		headLayout.getLayoutParams().height = headerHeight;
		headImage = (ImageView) headerView.findViewById(R.id.head_img);
		headImage.getLayoutParams().height = headerHeight;
		headImage.setImageResource(CommunityHelper.getPreferences().getHeadImageRes());

		// Pull-to-refresh is routed to RefreshCallback2, which receives this page.
		listView.bindViews(headerView, loadingLayout);
		listView.setOnRefreshListener(new RefreshCallback2(this));

		bindTabClickListeners();

		final Animation showHeadAnimation;
		Animation hideHeadAnimation;

		// Both scales pivot on the absolute point (33, 33) in pixels and last 500 ms. The show
		// animation's listener is given the hide animation, and clicking the avatar is wired to
		// ShowViewClickListener with the show animation.
		hideHeadAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.ABSOLUTE, 33.0f, Animation.ABSOLUTE, 33.0f);
		showHeadAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.ABSOLUTE, 33.0f, Animation.ABSOLUTE, 33.0f);

		showHeadAnimation.setDuration(500);
		hideHeadAnimation.setDuration(500);
		showHeadAnimation.setAnimationListener(new ShowAnimationListener2(this, hideHeadAnimation));
		hideHeadAnimation.setAnimationListener(new HideAnimationListener3(this));
		avatarImage.setOnClickListener(new ShowViewClickListener(this, showHeadAnimation));

		// A zero cache colour hint, no scrolling cache and no fading edge keep the list from
		// drawing a solid colour behind rows while scrolling.
		listView.setCacheColorHint(0);
		listView.setScrollingCacheEnabled(false);
		listView.setFadingEdgeLength(0);
		listView.setHeaderDividersEnabled(false);
		listView.setOnScrollListener(this);
		// Both footers are added once, hidden. Later code toggles only their inner "container" and
		// "progress" views, and showLoadingFooter makes the "more" footer visible.
		footerMoreView = inflate2(R.layout.footer_view_more);
		footerMoreView.setVisibility(View.GONE);
		listView.addFooterView(footerMoreView);
		footerNoDataView = inflate2(R.layout.footer_view_no_data);
		footerNoDataView.setVisibility(View.GONE);
		listView.addFooterView(footerNoDataView);
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(new FeedTabItemClickListener(this));
	}

	private void initAnimations() {
		loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);
		loadUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_up);
		loadingAnimation.setDuration(500);
		// A repeat count of -1 is Animation.INFINITE, so the spinner turns until it is cancelled,
		// one linear 500 ms turn at a time.
		loadingAnimation.setRepeatCount(-1);
		loadingAnimation.setInterpolator(new LinearInterpolator());
		loadingAnimation.setFillAfter(true);
		// When the load-up animation ends, PaddingResetAnimationListener, which receives this
		// page, is notified.
		loadUpAnimation.setAnimationListener(new PaddingResetAnimationListener(this));
	}

	/**
	 * Clears the listed statuses, the pending-reload flag and all nine counters. The cached maps,
	 * merged list and page counters are left as they are.
	 */
	public void reset() {
		reloadPending = false;
		if (adapter != null)
			adapter.clearStatuses(null);
		sfans = 0;
		sattribution = 0;
		sweibo = 0;
		tfans = 0;
		tattribution = 0;
		tweibo = 0;
		rweibo = 0;
		rfans = 0;
		rattribution = 0;
	}

	/**
	 * Chooses the avatar shown in the header from the first bound network in the order 1, 2, 3. It
	 * then makes sure an adapter is attached and, unless a load is already running, starts a
	 * RefreshTask with reloadPending set.
	 */
	public void refreshAccountHeader() {
		final UserSession session = CommunityHelper.getPreferences();

		// snsNameText is null-checked because it is only assigned in initViews.
		if (snsNameText != null)
			snsNameText.setText(session.name);
		if(session.isSinaBound()){
			currentOwnerId = session.sinaAvatar;
			currentSnsToken = session.sinaToken;
			currentSnsName = session.name;
		}else if(session.isTencentBound()){
			currentOwnerId = session.tencentAvatar;
			currentSnsToken = session.tencentToken;
			currentSnsName = session.name;
			currentAccountIndex =0;
			currentAccountExtra = "";
		}else if(session.isRenrenBound()){
			currentOwnerId = session.renrenAvatar;
			currentSnsName = session.name;
			currentAccountIndex =0;
			currentAccountExtra = "";
		}else{
			currentOwnerId = "";
			currentSnsToken = "";
			currentSnsName ="";
			currentAccountIndex =0;
			currentAccountExtra = "";
			sfans = 0;
			sattribution = 0;
			sweibo = 0;
		}

		CommunityHelper.getInstance().getImageLoader()
				.displayImage(currentOwnerId, avatarImage, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle),
						getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
		CommunityHelper.getInstance().getImageLoader()
				.displayImage(currentOwnerId, topImage, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle),
						getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));

		// The existing adapter is reused when there is one, so already-listed rows survive until
		// new data replaces them.
		if (adapter == null) {
			adapter = new StatusListAdapter2(getActivity(), this, currentTab);
		}
		if (listView != null)
			listView.setAdapter(adapter);
		reloadPending = true;
		dataLoaded = false;
		if (!loading) {
			startLoadTask();
		}
	}

	/**
	 * Loads page 1 of each bound network that the current tab shows: tab 0 loads all of them, and
	 * tabs 1 to 3 load only their own. Each load calls session.loadStatuses or RenrenBusiness
	 * directly and waits for the result. Each network whose load starts gets a new map and adds 1
	 * to pendingRequests, whatever the outcome.
	 */
	public void fetchStatuses() {
		allPage = 1;
		sinaPage = 1;
		tencentPage = 1;
		renrenPage = 1;
		final UserSession session = CommunityHelper.getPreferences();
		if (CommunityHelper.getPreferences().isSinaBound() && (currentTab == 0 || currentTab == 1)) {
			pendingRequests++;
			sinaStatusMap = new HashMap<String, Status>();
			// Network type 1 is requested with the pending-reload flag. The verified flag and
			// counters are taken from the first status's user and are updated only when that list
			// is non-empty and the user is present; otherwise the old values stay.
			sinaStatuses = session.loadStatuses(session.sinaUserId, 1, reloadPending).statuses;
			if (sinaStatuses != null && sinaStatuses.size() > 0 && sinaStatuses.get(0).user != null) {
				sinaVerified = sinaStatuses.get(0).user.verified == true ? 1 : 0; 
				sfans = sinaStatuses.get(0).user.followers_count;
				sattribution = sinaStatuses.get(0).user.friends_count;
				sweibo = sinaStatuses.get(0).user.statuses_count;
				for (Status feed : sinaStatuses) {
					if (!sinaStatusMap.containsKey(feed.idstr)) {
						sinaStatusMap.put(feed.idstr, feed);
					}
				}
			}
		}
		if (CommunityHelper.getPreferences().isTencentBound() && (currentTab == 0 || currentTab == 2)) {
			pendingRequests++;
			tencentStatusMap = new HashMap<String, Status>();
			tencentStatuses = session.loadStatuses(session.tencentUserId, 2, reloadPending).statuses;
			if (tencentStatuses != null && tencentStatuses.size() > 0 && tencentStatuses.get(0).user != null) {
				tencentVerified = tencentStatuses.get(0).user.verified == true ? 1 : 0; 
				tfans = tencentStatuses.get(0).user.followers_count;
				tattribution = tencentStatuses.get(0).user.friends_count;
				tweibo = tencentStatuses.get(0).user.statuses_count;
				for (Status feed : tencentStatuses) {
					if (!tencentStatusMap.containsKey(feed.idstr)) {
						tencentStatusMap.put(feed.idstr, feed);
					}
				}
			}
		}
		if (CommunityHelper.getPreferences().isRenrenBound() && (currentTab == 0 || currentTab == 3)) {
			pendingRequests++;
			renrenStatusMap = new HashMap<String, Status>();
			try {
				// Network 3 supplies its feed page (renrenPage, which is 1 here) and a separate
				// user-info call for the counters. The counts are narrowed to int. Any exception
				// leaves renrenStatuses null and the new, empty map in place.
				renrenStatuses = RenrenBusiness.getInstance().getFeedByUId(CommunityHelper.getPreferences().renrenUid,
						renrenPage, new ErrorMsgHolder());
				if (renrenStatuses != null) {
					RenrenUserInfo info = RenrenBusiness.getInstance().getUserInfo(
							CommunityHelper.getPreferences().renrenUid, new ErrorMsgHolder());
					rfans = (int) info.getFriends_count();
					rattribution = (int) info.getStatus_count();
					rweibo = (int) info.getBlogs_count();
				}
				for (Status feed : renrenStatuses) {
					if (!renrenStatusMap.containsKey(feed.idstr)) {
						renrenStatusMap.put(feed.idstr, feed);
					}
				}
			} catch (Exception e) {
				renrenStatuses = null;
				e.printStackTrace();
			}
		}
		// Cleared after every fetch, so only the fetch right after refreshAccountHeader asks for a
		// reload.
		reloadPending = false;
	}

	/**
	 * Shows the loading indicators, sets loading, and re-enables scroll paging.
	 */
	public void resumeLoading() {
		showLoadingFooter();
		hasMore = true;
	}
	
	/**
	 * Rebuilds allStatuses from every cached map the current tab covers, with no size limit, and
	 * time-sorts it. It then passes the list to onStatusesLoaded with type 0, so no per-network
	 * merge runs there. On the first page that call lists the first 10 rows of this same list.
	 */
	public void refreshFromCache() {

		allStatuses = new ArrayList<>();
		switch (currentTab) {
		case 0:
			if (sinaStatusMap != null) {
				for (String id : sinaStatusMap.keySet()) {
					allStatuses.add(sinaStatusMap.get(id));
				}
			}
			if (tencentStatusMap != null) {
				for (String id : tencentStatusMap.keySet()) {
					allStatuses.add(tencentStatusMap.get(id));
				}
			}
			if (renrenStatusMap != null) {
				for (String id : renrenStatusMap.keySet()) {
					allStatuses.add(renrenStatusMap.get(id));
				}
			}
			break;
		case 1:
			if (sinaStatusMap != null) {
				for (String id : sinaStatusMap.keySet()) {
					allStatuses.add(sinaStatusMap.get(id));
				}
			}
			break;
		case 2:
			if (tencentStatusMap != null) {
				for (String id : tencentStatusMap.keySet()) {
					allStatuses.add(tencentStatusMap.get(id));
				}
			}
			break;
		case 3:
			if (renrenStatusMap != null) {
				for (String id : renrenStatusMap.keySet()) {
					allStatuses.add(renrenStatusMap.get(id));
				}
			}
			break;
		default:
			break;
		}

		StatusTimeComparator comparator = null;
		comparator = new StatusTimeComparator();
		Collections.sort(allStatuses, comparator);
		CommunityHelper.getPreferences();
		onStatusesLoaded(allStatuses, 0);

		reloadPending = false;
	}

	/**
	 * Handles one load result in three cases. A null list means failure. A non-empty list is
	 * either shown as the first page or merged into its network's map. An empty list on tab 0 may
	 * still list cached rows not shown yet. The flags and footers are updated in every case. All
	 * but one path end by redrawing the tab header with the latest counters.
	 */
	void onStatusesLoaded(List<Status> newStatuses, int type) {
		if (!CommunityHelper.getPreferences().isAnyBound()) {
		}

		if (newStatuses == null) {
			// A failed load shows one of two toasts, depending on whether anything is already
			// listed.
			if (allStatuses != null && allStatuses.size() != 0) {
				Toast.makeText(BaseApplication.getInstance(), "没有更多了", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(BaseApplication.getInstance(), R.string.net_error, Toast.LENGTH_LONG).show();
			}
			loading = false;
			loadingMore = false;
			// Footer rule used throughout: the "more" container shows only when the adapter holds
			// more than one row and hasMore is true, the no-data container shows otherwise, and
			// the progress spinner is always hidden.
			footerNoDataView.findViewById(R.id.container).setVisibility(adapter.getCount() > 1 && hasMore ? View.GONE : View.VISIBLE);
			footerMoreView.findViewById(R.id.container).setVisibility(adapter.getCount() > 1 && hasMore ? View.VISIBLE : View.GONE);
			footerMoreView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
		} else {
			int trueCount = newStatuses.size();
			// Only non-null results, empty ones included, count toward completedRequests.
			completedRequests++;
			if (trueCount != 0) {
				// The first page is cut from allStatuses, not from newStatuses, so allStatuses
				// must already hold the merged list, as refreshFromCache arranges. Every page
				// counter moves to 2 after this.
				if (allPage == 1) {
					List<Status> tmpList = new ArrayList<>();
					if (allStatuses != null) {
						int i = 0;
						for (Status obj : allStatuses) {
							if (i == 10) {
								break;
							} else if (i < 10) {
								tmpList.add(obj);
							}
							i++;
						}
					}
					adapter.setStatuses(tmpList, currentTab);
					allPage++;
					sinaPage++;
					tencentPage++;
					renrenPage++;
					loading = false;
					loadingMore = false;
					footerNoDataView.findViewById(R.id.container).setVisibility(adapter.getCount() > 1 && hasMore ? View.GONE : View.VISIBLE);
					footerMoreView.findViewById(R.id.container).setVisibility(adapter.getCount() > 1 && hasMore ? View.VISIBLE : View.GONE);
					footerMoreView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
				} else {
					// type picks the network map (1, 2 or 3) whose page counter advances. With
					// type 0 nothing is merged, but the batch below can still run.
					if (type == 1) {
						if (sinaStatusMap == null) {
							sinaStatusMap = new HashMap<String, Status>();
						}
						for (Status feed : newStatuses) {
							if (!sinaStatusMap.containsKey(feed.idstr)) {
								sinaStatusMap.put(feed.idstr, feed);
							}
						}
						sinaPage++;
					}
					if (type == 2) {
						if (tencentStatusMap == null) {
							tencentStatusMap = new HashMap<String, Status>();
						}
						for (Status feed : newStatuses) {
							if (!tencentStatusMap.containsKey(feed.idstr)) {
								tencentStatusMap.put(feed.idstr, feed);
							}
						}
						tencentPage++;
					}
					if (type == 3) {
						if (renrenStatusMap == null) {
							renrenStatusMap = new HashMap<String, Status>();
						}
						for (Status feed : newStatuses) {
							if (!renrenStatusMap.containsKey(feed.idstr)) {
								renrenStatusMap.put(feed.idstr, feed);
							}
						}
						renrenPage++;
					}
					StatusTimeComparator comparator = null;
					comparator = new StatusTimeComparator();
					// merge only once every pending request has answered
					if (completedRequests >= pendingRequests) {
						// The merged list is rebuilt from the maps, and the window after the rows
						// already shown is taken. For example, with 10 rows shown and 27 merged,
						// indices 10 to 19 are appended; with 10 shown and 14 merged, indices 10
						// to 13 are appended.
						List<Status> tmpList = new ArrayList<>();
						allStatuses = new ArrayList<>();
						switch (currentTab) {
						case 0:
							if (sinaStatusMap != null) {
								for (String id : sinaStatusMap.keySet()) {
									allStatuses.add(sinaStatusMap.get(id));
								}
							}
							if (tencentStatusMap != null) {
								for (String id : tencentStatusMap.keySet()) {
									allStatuses.add(tencentStatusMap.get(id));
								}
							}
							if (renrenStatusMap != null) {
								for (String id : renrenStatusMap.keySet()) {
									allStatuses.add(renrenStatusMap.get(id));
								}
							}
							Collections.sort(allStatuses, comparator);
							// Only the merged tab advances allPage here; single-network tabs
							// advance only their own page counter above.
							allPage++;
							int i = 0;
							for (Status obj : allStatuses) {
								if (i == adapter.getCount() + 10) {
									break;
								}
								if (i >= adapter.getCount()) {
									tmpList.add(obj);
								}
								i++;
							}
							break;
						case 1:
							for (String id : sinaStatusMap.keySet()) {
								allStatuses.add(sinaStatusMap.get(id));
							}
							Collections.sort(allStatuses, comparator);
							i = 0;
							for (Status obj : allStatuses) {
								if (i == adapter.getCount() + 10) {
									break;
								}
								if (i >= adapter.getCount()) {
									tmpList.add(obj);
								}
								i++;
							}
							break;
						case 2:
							for (String id : tencentStatusMap.keySet()) {
								allStatuses.add(tencentStatusMap.get(id));
							}
							Collections.sort(allStatuses, comparator);
							i = 0;
							for (Status obj : allStatuses) {
								if (i == adapter.getCount() + 10) {
									break;
								}
								if (i >= adapter.getCount()) {
									tmpList.add(obj);
								}
								i++;
							}
							break;
						case 3:
							for (String id : renrenStatusMap.keySet()) {
								allStatuses.add(renrenStatusMap.get(id));
							}
							Collections.sort(allStatuses, comparator);
							i = 0;
							for (Status obj : allStatuses) {
								if (i == adapter.getCount() + 10) {
									break;
								}
								if (i >= adapter.getCount()) {
									tmpList.add(obj);
								}
								i++;
							}
							break;
						default:
							break;
						}
						footerNoDataView.findViewById(R.id.container).setVisibility(adapter.getCount() > 1 && hasMore ? View.GONE : View.VISIBLE);
						footerMoreView.findViewById(R.id.container).setVisibility(adapter.getCount() > 1 && hasMore ? View.VISIBLE : View.GONE);
						footerMoreView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
						adapter.appendStatuses(tmpList, currentTab);
						// Resetting completedRequests starts the count afresh for the next round
						// of network answers.
						completedRequests = 0;
						loading = false;
						loadingMore = false;
					}
				}
			} else {
				// An empty page clears both loading flags before any branch runs, so a scroll can
				// start the next load right after.
				loading = false;
				loadingMore = false;
				switch (currentTab) {
				case 0:
					if (completedRequests >= pendingRequests) {
						completedRequests = 0;
						// When the merged list still holds rows the adapter has not shown, up to
						// 10 more are appended from it. For example, with 20 shown and 25 cached,
						// rows 20 to 24 are appended. Otherwise a toast says there is nothing
						// more.
						if (adapter.getCount() < allStatuses.size()||loading) {
							StatusTimeComparator comparator = null;
							comparator = new StatusTimeComparator();
							List<Status> tmpList = new ArrayList<>();
							Collections.sort(allStatuses, comparator);
							int i = 0;
							for (Status obj : allStatuses) {
								if (i == adapter.getCount() + 10) {
									break;
								}
								if (i >= adapter.getCount()) {
									tmpList.add(obj);
								}
								i++;
							}
							adapter.appendStatuses(tmpList, currentTab);
						} else {
							Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_LONG).show();
						}
						if (allStatuses != null && allStatuses.size() != 0) {
							footerNoDataView.findViewById(R.id.container).setVisibility(adapter.getCount() > 1 && hasMore ? View.GONE : View.VISIBLE);
							footerMoreView.findViewById(R.id.container).setVisibility(adapter.getCount() > 1 && hasMore ? View.VISIBLE : View.GONE);
							footerMoreView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
							completedRequests = 0;
							loading = false;
							loadingMore = false;
							break;
						}
						// Reached only when nothing is cached at all: an error toast is shown and
						// hasMore is cleared, so scrolling stops requesting pages. The return
						// skips the header redraw at the end.
						Toast.makeText(BaseApplication.getInstance(), R.string.net_error, Toast.LENGTH_LONG).show();
						loading = false;
						hasMore = false;
						loadingMore = false;
						footerNoDataView.findViewById(R.id.container).setVisibility(adapter.getCount() > 1 && hasMore ? View.GONE : View.VISIBLE);
						footerMoreView.findViewById(R.id.container).setVisibility(adapter.getCount() > 1 && hasMore ? View.VISIBLE : View.GONE);
						footerMoreView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
						return;
					}
					break;
				default:
					// On the single-network tabs an empty page only shows a toast and resets the
					// counters and flags; hasMore keeps its value.
					Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_LONG).show();
					footerNoDataView.findViewById(R.id.container).setVisibility(adapter.getCount() > 1 && hasMore ? View.GONE : View.VISIBLE);
					footerMoreView.findViewById(R.id.container).setVisibility(adapter.getCount() > 1 && hasMore ? View.VISIBLE : View.GONE);
					footerMoreView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
					completedRequests = 0;
					loading = false;
					loadingMore = false;
					break;
				}
			}
		}
		updateTabUi();
	}

	/**
	 * Setting loading blocks further scroll-triggered loads until onStatusesLoaded clears it. A
	 * first or full load pushes the loading layout down with a 100 px top padding, while a page
	 * load leaves it alone. The "more" footer spinner shows only when more than one row is listed.
	 */
	private void showLoadingFooter() {
		loading = true;
		if (!loadingMore && loadingLayout.getPaddingTop() != 100) {
			loadingLayout.setPadding(0, 100, 0, 0);
		}
		if (adapter.getCount() > 1) {
			footerMoreView.setVisibility(View.VISIBLE);
			footerMoreView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each call executes a newly created RefreshTask that holds this page.
	 */
	public void startLoadTask() {
		new RefreshTask(this).execute(new Void[0]);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		listView.setFirstItemIndex(firstVisibleItem);
		if (totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount() > 0
				&& (firstVisibleItem + visibleItemCount + 2) > totalItemCount && !loading && hasMore && allStatuses != null
				&& allStatuses.size() != 0) {
			loadingMore = true;
			// While the first page is still unlisted (allPage 1), a full RefreshTask runs.
			// Otherwise the footer spinner is shown and a FeedLoader for this page is passed to
			// CommunityHelper.runInBackground.
			if (allPage == 1 && allStatuses != null && allStatuses.size() > 0) {
				startLoadTask();
			} else {
				showLoadingFooter();
				com.d.a.a.a(getActivity(), "v_1_8_1_LoadMore_Wall");
				CommunityHelper.runInBackground(new FeedLoader(this));
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			CommunityHelper.getInstance().getImageLoader().pause();
		} else {
			CommunityHelper.getInstance().getImageLoader().resume();
		}
	}

}
