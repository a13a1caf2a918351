/*
 * Shows a contact's social feed as one list, built from up to three linked accounts keyed by
 * sns_id 1, 2 and 3, with a header that has tabs and counters. bindContact parses the contact's
 * account list into relationMap and calls refreshHeader, which binds the header and calls
 * fetchWeibo to start a PullRefreshTask. fetchSnsStatuses fills one status map per account.
 * setupListView and refreshIfNewer build allStatuses from those maps and hand pages of ten to the
 * FeedAdapter. onScroll asks for more rows, and loadStatuses merges the results once every bound
 * account has answered. The loading, loadingMore and hasMore flags, together with the page
 * counters, control when a new load may start.
 */
package so.putao.community.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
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

import com.stats.agent.StatsAgent;
import com.google.gson.Gson;
import com.obvezo.core.net.AccessToken;
import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;
import com.obvezo.core.sns.datamodel.RenrenComment;
import com.obvezo.core.sns.datamodel.RenrenUserInfo;
import com.obvezo.core.sns.renren.Renren;
import com.obvezo.core.util.StatusTimeComparator;
import com.obvezo.core.widget.BasePage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.BaseApplication;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import so.putao.community.adapter.FeedAdapter;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.BindingSnsExRequestData;
import so.putao.community.http.bean.RelationInfo;

/**
 * Registers itself as the list's scroll listener, so paging and image-loader pausing are both
 * driven from scroll callbacks on the UI thread.
 */
public class WeiboListFragment extends BasePage implements AbsListView.OnScrollListener {

	private static final String TAG = WeiboListFragment.class.getSimpleName();
	public static String KEY_TYPE  = "type";
	public static String KEY_ID = "id";
    public static String KEY_TO_USER_ID  = "to_user_id";
    public static String KEY_RID = "rid";
    public static String KEY_CONTENT_ID = "contentId";
    public static String KEY_OWNER_ID = "ownerId";

	/**
	 * A PullDownListView found in findHeaderViews; the header and the loading layout are attached
	 * to it there.
	 */
	public PullDownListView listView;
    private View headerView;
    ImageView headBgView;
    ImageView avatarView;
    ImageView bigAvatarView;
    ImageView verifiedIcon;
    TextView snsNameText;
    private TextView fansText;
    private TextView attributionText;
    private TextView weiboText;
    public LinearLayout userSnsInfoLayout;
    public LinearLayout snsSelectLayout;
    LinearLayout allSnsLayout;
    private ImageView allSnsIcon;
    private LinearLayout sinaLayout;
    private ImageView sinaIcon;
    LinearLayout tencentLayout;
    private ImageView tencentIcon;
    private LinearLayout renrenLayout;
    private ImageView renrenIcon;
	public LinearLayout loadingLayout;
	public View footerView;
	private View noDataFooter;
	public ImageView loadingImage;
	public Animation loadingAnim;
	public Animation loadingUpAnim;
	private String snsName;
	private String userName;
	private String avatarUrl;
	/**
	 * offset and cursor are only ever reset to 0 and the empty string in bindHeaderData.
	 */
	private int offset;
	private String cursor;
	/**
	 * Set from the screen width in createContentView and then used as the header's height in
	 * bindHeaderData, which makes the header as tall as the screen is wide.
	 */
	int headerHeight;
	FeedAdapter adapter;
	/**
	 * The three maps are keyed by Status.idstr, so each account's statuses are de-duplicated; when
	 * an idstr repeats, the first stored Status is kept.
	 */
	public Map<String,Status> sinaStatusMap;
	public Map<String,Status> tencentStatusMap;
	public Map<String,Status> renrenStatusMap;
	/**
	 * loading blocks new page requests from onScroll and from refreshHeader or bindHeaderData;
	 * loadingMore tells showLoadingMore that the footer path, not the top loader, is active.
	 */
	boolean loading;
	boolean loadingMore;
	/**
	 * Starts true; it goes false only when a merged empty result leaves nothing at all to show,
	 * and that stops onScroll from asking again.
	 */
	boolean hasMore = true;
	/**
	 * Index into the adapter that onActivityResult updates when a detail or comment screen
	 * returns.
	 */
	public int currentPosition = 0;
	private boolean contactLoaded;
	/**
	 * s_id of the account with sns_id 3, copied in bindContact; the empty string means none, and
	 * then adapter.setUid is not called.
	 */
	String renrenSid = "";
	/**
	 * 1 or 0, taken from the verified flag of the first status's user in fetchSnsStatuses.
	 */
	private int sinaVerified = 0;
	private int tencentVerified = 0;
	/**
	 * Counters shown by updateTabs; fetchSnsStatuses fills them from the feed or the database, and
	 * clearContact sets them to zero.
	 */
	private int sinaFollowers;
	private int sinaFriends;
	private int sinaStatusCount;
	private int tencentFollowers;
	private int tencentFriends;
	private int tencentStatusCount;
	private int renrenFriendCount;
	private int renrenStatusCount;
	private int renrenBlogCount;
	/**
	 * The merged, time-sorted list that pages are cut from; loadStatuses reads it when allPage is
	 * 1, so it must be built before that call.
	 */
	private List<Status> allStatuses;

	// page counters: all tabs together, sina, tencent, renren
	private int allPage = 1;
	private int sinaPage = 1;
	private int tencentPage = 1;
	int renrenPage = 1;
	// number of bound sns accounts and number of load results received since the last merge
	int totalSns = 0;
	int loadedCount = 0;

	// 0 = all, 1 = sina, 2 = tencent, 3 = renren
    public int snsType = 0;

    /**
     * Linked accounts keyed by sns_id; updateTabs, bindHeaderData and fetchSnsStatuses look up
     * keys 1, 2 and 3 only.
     */
    public Map<Integer,RelationInfo> relationMap = new HashMap<Integer, RelationInfo>();
    /**
     * The most recent raw result lists per account; fetchSnsStatuses copies them into the status
     * maps.
     */
    public List<Status> sinaList;
	public List<Status> tencentList;
	public List<Status> renrenList;
	public NativeContact contact;
    /**
     * Assigned in bindContact from CommunityHelper.getPreferences().
     */
    public UserSession snsManager;

    Handler handler = new ReplayAnimationHandler(this);

    public WeiboListFragment(Activity activity) {
        super(activity);
    }

	/**
	 * Asks for the next page when the list has data rows and the last visible row is within two of
	 * the end. For example, 15 items with 1 header and 2 footers give 12 data rows; with
	 * firstVisibleItem 8 and 6 visible, 8 + 6 + 2 = 16 > 15, so it fires, unless a load is running
	 * or hasMore is false.
	 */
	@Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Keeps the pull-down list informed of the top visible row, which it needs for its pull
        // gesture.
        listView.setFirstItemIndex(firstVisibleItem);
		if ((totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount() > 0)
				&& (firstVisibleItem + visibleItemCount + 2 > totalItemCount) && !loading && hasMore) {
			// With nothing shown yet there is nothing to page from, so scrolling alone never
			// starts the first load.
			if (allStatuses != null && allStatuses.size() != 0){
			loadingMore = true;
			// While allPage is still 1 the first page has not been paged in, so a full refresh
			// runs instead of a next-page request.
			if (allPage == 1 && (allStatuses != null && allStatuses.size() > 0)) {
                fetchWeibo();
			} else {
				// Sets loading before the background task starts, so further scroll callbacks
				// during the load do not queue a second RelationLoadTask.
				showLoadingMore();
				StatsAgent.onEvent(getActivity(), "v_1_8_1_LoadMore_Wall");
				CommunityHelper.runInBackground(new RelationLoadTask(this));
			}
			}
		}
	}

    @Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Image loading is paused only during a fling and resumed for touch scrolling and idle, so
		// fast scrolling does not start decodes for rows that scroll away at once.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			CommunityHelper.getInstance().getImageLoader().pause();
		} else {
			CommunityHelper.getInstance().getImageLoader().resume();
		}
	}

    /**
     * Receives one result: null for a failure, empty for no more rows, or a list of statuses for
     * account type 1, 2 or 3 (type 0 comes from refreshIfNewer). loadedCount counts results since
     * the last merge, and rows are appended only once it reaches totalSns.
     */
    final void loadStatuses(final List<Status> list,int type) {
        // Null result: the toast depends on whether anything is on screen; with rows shown it
        // reports the end, otherwise net_error.
        if(list == null){
            if (allStatuses != null && allStatuses.size() != 0) {
                Toast.makeText(BaseApplication.getInstance(),"没有更多了",Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(BaseApplication.getInstance(),R.string.net_error,Toast.LENGTH_LONG).show();
            }
            loading = false;
            loadingMore = false;
            // Footer rule used throughout: the more-footer shows only when the adapter holds more
            // than one row and hasMore is set, otherwise the no-data footer shows. For example, an
            // adapter count of 1 shows the no-data footer even while hasMore is true.
            noDataFooter.findViewById(R.id.container).setVisibility(
                    adapter != null && adapter.getCount() > 1 && hasMore ? View.GONE
                            : View.VISIBLE);
            footerView.findViewById(R.id.container).setVisibility(
                    adapter != null && adapter.getCount() > 1 && hasMore ? View.VISIBLE
                            : View.GONE);
            // INVISIBLE rather than GONE keeps the spinner's space, so the footer does not change
            // height between loads.
            footerView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
            return ;
        }
        // Redraws the header first, so the tab highlight and counters match snsType before any
        // rows change.
        updateTabs();
        int count = list.size();
		// Counted for empty and non-empty results alike, so an account that returns nothing still
		// counts toward totalSns.
		loadedCount++;
        if (count == 0) {
            loading = false;
            loadingMore = false;
			// On the all tab an empty result may only mean one account has run out; the others may
			// still hold rows.
			switch(snsType){
			case 0:
				//表示全部数据加载完毕
				if(loadedCount >= totalSns){
					loadedCount = 0;
					// loading was cleared just above, so the count comparison decides alone.
					// Example: 20 rows shown and 27 in allStatuses; after sorting, indices 20 to
					// 26 are taken, so 7 rows are appended.
					if(adapter.getCount() < allStatuses.size() || loading){
					StatusTimeComparator comparator = new StatusTimeComparator();
	                List<Status> pageStatuses = new ArrayList<Status>();
					Collections.sort(allStatuses, comparator);
					   int i = 0;
						for(Status status : allStatuses){
							if(i == adapter.getCount() + 10){
								break;
							}
							if(i >= adapter.getCount()){
								pageStatuses.add(status);
							}
							i++;
						}
					adapter.appendStatuses(pageStatuses,snsType);
					}else{
						Toast.makeText(getActivity(),"没有更多了",Toast.LENGTH_LONG).show();
					}
					// If anything was ever loaded, this is the end of the data: the footers are
					// updated and the counters reset without the error toast.
					if(allStatuses != null && allStatuses.size() != 0){
						noDataFooter.findViewById(R.id.container).setVisibility(
								adapter.getCount() > 1 && hasMore ? View.GONE
										: View.VISIBLE);
						footerView.findViewById(R.id.container).setVisibility(
								adapter.getCount() > 1 && hasMore ? View.VISIBLE
										: View.GONE);
						footerView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
						loadedCount = 0;
						loading = false;
						loadingMore = false;
						break;
					}
					// Reached only when allStatuses is null or empty, so hasMore is cleared to
					// stop onScroll from retrying.
					Toast.makeText(BaseApplication.getInstance(),R.string.net_error,Toast.LENGTH_LONG).show();
					loading = false;
					hasMore = false;
					loadingMore = false;
					noDataFooter.findViewById(R.id.container)
							.setVisibility(
									adapter.getCount() > 1 && hasMore ? View.GONE
											: View.VISIBLE);
					footerView.findViewById(R.id.container)
							.setVisibility(
									adapter.getCount() > 1 && hasMore ? View.VISIBLE
											: View.GONE);
					footerView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
					return;
				}
				break;
			default:
				// A single-account tab has one source, so an empty result is reported at once
				// without waiting for loadedCount.
				Toast.makeText(getActivity(),"没有更多了",Toast.LENGTH_LONG).show();
				noDataFooter.findViewById(R.id.container).setVisibility(
						adapter.getCount() > 1 && hasMore ? View.GONE
								: View.VISIBLE);
				footerView.findViewById(R.id.container).setVisibility(
						adapter.getCount() > 1 && hasMore ? View.VISIBLE
								: View.GONE);
				footerView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
				loadedCount = 0;
				loading = false;
				loadingMore = false;
				break;
			}
        } else {
			// First result after a refresh: the page is cut from allStatuses, not from list, and
			// every page counter moves to 2, so later scrolls take the append path.
			if(allPage == 1){
				List<Status> pageStatuses = new ArrayList<Status>();
				int i = 0;
			for(Status status : allStatuses){
				// Takes at most the first ten; with 4 merged statuses all 4 are shown.
				if(i == 10){
					break;
				}
				if(i < 10){
					pageStatuses.add(status);
				}
				i++;
			}
			adapter.refreshStatuses(pageStatuses, snsType);
			allPage++;
			sinaPage++;
			tencentPage++;
			renrenPage++;
			loading = false;
            loadingMore = false;
			noDataFooter.findViewById(R.id.container).setVisibility(
                    adapter.getCount() > 1 && hasMore ? View.GONE
                            : View.VISIBLE);
            footerView.findViewById(R.id.container).setVisibility(
                    adapter.getCount() > 1 && hasMore ? View.VISIBLE
                            : View.GONE);
            footerView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
			}else{
                // Only the map for the reporting account grows; a repeated idstr keeps the Status
                // already stored, and that account's page counter advances.
                if (type == 1) {
                    if (sinaStatusMap == null) {
                        sinaStatusMap = new HashMap<String, Status>();
                    }
                    for (Status status : list) {
                        if (!sinaStatusMap.containsKey(status.idstr)) {
                            sinaStatusMap.put(status.idstr, status);
                        }
                    }
					sinaPage++;
                }
                if (type == 2) {
					if (tencentStatusMap == null) {
						tencentStatusMap = new HashMap<String, Status>();
					}
					for (Status status : list) {
						if (!tencentStatusMap.containsKey(status.idstr)) {
							tencentStatusMap.put(status.idstr, status);
						}
					}
					tencentPage++;
                }
                if (type == 3) {
					if (renrenStatusMap == null) {
						renrenStatusMap = new HashMap<String, Status>();
					}
					for (Status status : list) {
						if (!renrenStatusMap.containsKey(status.idstr)) {
							renrenStatusMap.put(status.idstr, status);
						}
					}
					renrenPage++;
                }
				StatusTimeComparator comparator = new StatusTimeComparator();
				// Waits for every bound account before rebuilding, so a page never shows one
				// account's rows ahead of older rows that another account has yet to send.
				if(loadedCount >= totalSns){
					List<Status> pageStatuses = new ArrayList<Status>();
					// Rebuilt from the maps on each merge, so rows already shown keep their sorted
					// positions and only the ten after adapter.getCount() are new.
					allStatuses = new ArrayList<Status>();
				switch (snsType) {
				case 1:
					for(String key:sinaStatusMap.keySet()){
						allStatuses.add(sinaStatusMap.get(key));
					}
					// 排序
					Collections.sort(allStatuses, comparator);
					// Same slicing as the all-tab case: with 10 shown and 18 in the map, indices
					// 10 to 17 are appended.
					int i = 0;
					for(Status status : allStatuses){
						if(i == adapter.getCount() + 10){
							break;
						}
						if(i >= adapter.getCount()){
							pageStatuses.add(status);
						}
						i++;
					}
					break;
				case 2:
					for(String key:tencentStatusMap.keySet()){
						allStatuses.add(tencentStatusMap.get(key));
					}
					// 排序
					Collections.sort(allStatuses, comparator);
					int j = 0;
					for(Status status : allStatuses){
						if(j == adapter.getCount() + 10){
							break;
						}
						if(j >= adapter.getCount()){
							pageStatuses.add(status);
						}
						j++;
					}
					break;
				case 3:
					for(String key:renrenStatusMap.keySet()){
						allStatuses.add(renrenStatusMap.get(key));
					}
					// 排序
					Collections.sort(allStatuses, comparator);
					int j1 = 0;
					for(Status status : allStatuses){
						if(j1 == adapter.getCount() + 10){
							break;
						}
						if(j1 >= adapter.getCount()){
							pageStatuses.add(status);
						}
						j1++;
					}
					break;
				// Every non-null map goes into the merge; maps of accounts not loaded for this tab
				// are skipped.
				case 0:
					if (sinaStatusMap != null) {
						for (String key : sinaStatusMap.keySet()) {
							allStatuses.add(sinaStatusMap.get(key));
						}
					}
					if (tencentStatusMap != null) {
						for (String key : tencentStatusMap.keySet()) {
							allStatuses.add(tencentStatusMap.get(key));
						}
					}
					if (renrenStatusMap != null) {
						for (String key : renrenStatusMap.keySet()) {
							allStatuses.add(renrenStatusMap.get(key));
						}
					}
					// 排序
					Collections.sort(allStatuses, comparator);
					// Only the all tab advances allPage here; the single tabs advanced their own
					// counters when the result arrived.
					allPage++;
					int j2 = 0;
					for(Status status : allStatuses){
						if(j2 == adapter.getCount() + 10){
							break;
						}
						if(j2 >= adapter.getCount()){
							pageStatuses.add(status);
						}
						j2++;
					}
					break;
				default:
					break;
				}
				// Visibility is decided from the adapter count before this page is appended.
				noDataFooter.findViewById(R.id.container).setVisibility(
						adapter.getCount() > 1 && hasMore ? View.GONE
								: View.VISIBLE);
				footerView.findViewById(R.id.container).setVisibility(
						adapter.getCount() > 1 && hasMore ? View.VISIBLE
								: View.GONE);
				footerView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
				adapter.appendStatuses(pageStatuses,snsType);
				// Resetting here starts the count for the next round of results.
				loadedCount = 0;
                loading = false;
                loadingMore = false;
				}
			}
        }
        // Runs after every non-null result, so the adapter keeps the s_id for sns_id 3 even after
        // a contact change.
        if(adapter != null){
            if(!"".equals(renrenSid)){
                adapter.setUid(renrenSid);
            }
        }
    }


    /**
     * Highlights the tab for snsType, greys the other tab icons and fills the header. The all tab
     * hides the counter row and uses avatarUrl from bindHeaderData; the others use the relation
     * for that sns_id.
     */
    private void updateTabs() {
        switch (snsType) {
            case 0:
                allSnsLayout.setBackgroundResource(R.drawable.icon_left_down_selected);
                sinaLayout.setBackgroundResource(R.drawable.icon_middle);
                tencentLayout.setBackgroundResource(R.drawable.icon_middle);
                renrenLayout.setBackgroundResource(R.drawable.icon_right);
                allSnsIcon.setBackgroundResource(R.drawable.icon_all_sns);
                sinaIcon.setBackgroundResource(R.drawable.icon_s_32_gray);
                tencentIcon.setBackgroundResource(R.drawable.icon_t_32_gray);
                renrenIcon.setBackgroundResource(R.drawable.icon_r_32_gray);
                // contact must be bound before any call, because the all tab reads contact.name
                // directly.
                snsNameText.setText(contact.name);
                snsNameText.setVisibility(View.VISIBLE);
                userSnsInfoLayout.setVisibility(View.GONE);
                verifiedIcon.setVisibility(View.GONE);
                CommunityHelper.getInstance().getImageLoader().displayImage(avatarUrl, avatarView, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle), getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
                CommunityHelper.getInstance().getImageLoader().displayImage(avatarUrl, bigAvatarView, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle), getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
                break;
            case 1:
                allSnsLayout.setBackgroundResource(R.drawable.icon_left_down);
                sinaLayout.setBackgroundResource(R.drawable.icon_middle_down);
                tencentLayout.setBackgroundResource(R.drawable.icon_middle);
                renrenLayout.setBackgroundResource(R.drawable.icon_right);
                allSnsIcon.setBackgroundResource(R.drawable.icon_all_sns_gray);
                sinaIcon.setBackgroundResource(R.drawable.icon_s_32_mp);
                tencentIcon.setBackgroundResource(R.drawable.icon_t_32_gray);
                renrenIcon.setBackgroundResource(R.drawable.icon_r_32_gray);
                // A missing relation gives an empty name and an empty image URL, so the loader
                // shows the placeholder drawable.
                RelationInfo relationInfo = relationMap.get(1);
                snsNameText.setText(relationInfo == null ? "" : relationInfo.sns_name);
                snsNameText.setVisibility(View.VISIBLE);
                userSnsInfoLayout.setVisibility(View.VISIBLE);
                ((TextView)headerView.findViewById(R.id.fansStr)).setText(R.string.fans);
                ((TextView)headerView.findViewById(R.id.attributionStr)).setText(R.string.attribution);
                ((TextView)headerView.findViewById(R.id.weiboStr)).setText(R.string.weibo);
                // Counts above 9999999 are replaced by a fixed label: 12345678 shows the label,
                // while 9999999 still shows as digits.
                fansText.setText(sinaFollowers > 9999999 ? "千万+" : "" + sinaFollowers);
                attributionText.setText(sinaFriends > 9999999 ? "千万+" : "" + sinaFriends);
                weiboText.setText(sinaStatusCount > 9999999 ? "千万+" : "" + sinaStatusCount);
                CommunityHelper.getInstance().getImageLoader().displayImage(relationInfo == null ? "" : relationInfo.avatar_img_url, avatarView, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle), getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
                CommunityHelper.getInstance().getImageLoader().displayImage(relationInfo == null ? "" : relationInfo.avatar_img_url, bigAvatarView, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle), getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
                break;
            case 2:
                allSnsLayout.setBackgroundResource(R.drawable.icon_left_down);
                sinaLayout.setBackgroundResource(R.drawable.icon_middle);
                tencentLayout.setBackgroundResource(R.drawable.icon_middle_down);
                renrenLayout.setBackgroundResource(R.drawable.icon_right);
                allSnsIcon.setBackgroundResource(R.drawable.icon_all_sns_gray);
                sinaIcon.setBackgroundResource(R.drawable.icon_s_32_gray);
                tencentIcon.setBackgroundResource(R.drawable.icon_t_32_mp);
                renrenIcon.setBackgroundResource(R.drawable.icon_r_32_gray);
                RelationInfo tencentInfo = relationMap.get(2);
                snsNameText.setText(tencentInfo == null ? "" : tencentInfo.sns_name);
                snsNameText.setVisibility(View.VISIBLE);
                userSnsInfoLayout.setVisibility(View.VISIBLE);
                ((TextView)headerView.findViewById(R.id.fansStr)).setText(R.string.fans);
                ((TextView)headerView.findViewById(R.id.attributionStr)).setText(R.string.attribution);
                ((TextView)headerView.findViewById(R.id.weiboStr)).setText(R.string.weibo);
                fansText.setText(tencentFollowers > 9999999 ? "千万+" : "" + tencentFollowers);
                attributionText.setText(tencentFriends > 9999999 ? "千万+" : "" + tencentFriends);
                weiboText.setText(tencentStatusCount > 9999999 ? "千万+" : "" + tencentStatusCount);
                CommunityHelper.getInstance().getImageLoader().displayImage(tencentInfo == null ? "" : tencentInfo.avatar_img_url, avatarView, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle), getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
                CommunityHelper.getInstance().getImageLoader().displayImage(tencentInfo == null ? "" : tencentInfo.avatar_img_url, bigAvatarView, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle), getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
                break;
                case 3:
                    allSnsLayout.setBackgroundResource(R.drawable.icon_left_down);
                    sinaLayout.setBackgroundResource(R.drawable.icon_middle);
                    tencentLayout.setBackgroundResource(R.drawable.icon_middle);
                    renrenLayout.setBackgroundResource(R.drawable.icon_right_down);
                    allSnsIcon.setBackgroundResource(R.drawable.icon_all_sns_gray);
                    sinaIcon.setBackgroundResource(R.drawable.icon_s_32_gray);
                    tencentIcon.setBackgroundResource(R.drawable.icon_t_32_gray);
                    renrenIcon.setBackgroundResource(R.drawable.icon_r_32_mp);
                    RelationInfo renrenInfo = relationMap.get(3);
                    snsNameText.setText(renrenInfo == null ? "" : renrenInfo.sns_name);
                    snsNameText.setVisibility(View.VISIBLE);
                    userSnsInfoLayout.setVisibility(View.VISIBLE);
                    ((TextView)headerView.findViewById(R.id.fansStr)).setText(R.string.fans_r);
                    ((TextView)headerView.findViewById(R.id.attributionStr)).setText(R.string.attribution_r);
                    ((TextView)headerView.findViewById(R.id.weiboStr)).setText(R.string.weibo_r);
                    fansText.setText(renrenFriendCount > 9999999 ? "千万+" : "" + renrenFriendCount);
                    attributionText.setText(renrenStatusCount > 9999999 ? "千万+" : "" + renrenStatusCount);
                    weiboText.setText(renrenBlogCount > 9999999 ? "千万+" : "" + renrenBlogCount);
                    CommunityHelper.getInstance().getImageLoader().displayImage(renrenInfo == null ? "" : renrenInfo.avatar_img_url, avatarView, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle), getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
                    CommunityHelper.getInstance().getImageLoader().displayImage(renrenInfo == null ? "" : renrenInfo.avatar_img_url, bigAvatarView, getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle), getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
                    break;
                default:
                    break;
        }
    }

    /**
     * Attaches a contact. sns_list is JSON for a list of RelationInfo. Each entry adds one to
     * totalSns and is stored in relationMap by sns_id, so a repeated sns_id replaces the earlier
     * entry but is still counted. totalSns and relationMap are reset before the entries are read.
     */
    public void bindContact(NativeContact c) {
        // Refreshes snsManager from the shared preferences on every bind.
        snsManager = CommunityHelper.getPreferences();
        this.contact = c;
        // Reset before parsing, so counts from the previous contact never carry over.
        totalSns = 0;
        relationMap.clear();
        if (contact.sns_list != null && !"".equals(contact.sns_list)) {
            // The Type supplied by RelationListCallbackC tells Gson to parse sns_list as a list of
            // RelationInfo.
            List<RelationInfo> relations = (List<RelationInfo>) new Gson().fromJson(contact.sns_list, new RelationListCallbackC(this).getType());
            for(RelationInfo relationInfo : relations){
            	totalSns++;
            	relationMap.put(relationInfo.sns_id,relationInfo);
            	// Only sns_id 3 has its s_id copied; the adapter later uses it through setUid.
            	if(relationInfo.sns_id == 3){
            		renrenSid = relationInfo.s_id;
            	}
            }
        }
		// snsNameText is null until findHeaderViews has run, so binding before init skips the
		// text.
		if (snsNameText != null) {
			snsNameText.setText(contact.name);
		}

		if (contact != null && !contact.sameSns(c)) {
            clearContact();
        }
		// Rebinds the header and, through bindHeaderData, starts a fetch when none is running.
		refreshHeader();
    }

    /**
     * Empties the adapter and zeroes every counter; contactLoaded false means the next
     * refreshIfNewer will not trigger a reload.
     */
    public void clearContact() {
        this.contactLoaded = false;
        if (adapter != null) {
            adapter.setStatuses((List<Status>) null);
        }
        sinaFollowers = 0;
        sinaFriends = 0;
        sinaStatusCount = 0;
        tencentFollowers = 0;
        tencentFriends = 0;
        tencentStatusCount = 0;
        renrenBlogCount = 0;
        renrenFriendCount = 0;
        renrenStatusCount = 0;
    }

    @Override protected View createContentView() {
		// Read before inflating, so the height is ready when bindHeaderData sizes the header.
		headerHeight = ((BaseApplication)getActivity().getApplication()).getScreenWidth();
        return inflate2(R.layout.weibo_view);
    }

    /**
     * initHeader must run before findHeaderViews, which calls bigAvatarView.setVisibility before
     * it looks the view up again itself.
     */
    @Override protected void init() {
		initAnimations();
		initHeader();
        findHeaderViews();
        bindTabClicks();
	}

    /**
     * Can be called again after a contact change; each call installs fresh listeners that refer to
     * this page.
     */
    public void bindTabClicks() {
        allSnsLayout.setOnClickListener(new WallAllTabClickListener(this));
        sinaLayout.setOnClickListener(new SwitchToSinaListener(this));
        tencentLayout.setOnClickListener(new SwitchToTencentListener(this));
        renrenLayout.setOnClickListener(new SwitchToRenrenListener(this));
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = getActivity();
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1 : {
				// A detail screen reports changed counts through the extras named "coment" and
				// "forward"; a missing extra writes 0.
				if (data.getBooleanExtra("change", false)) {
					if(adapter.getStatus(currentPosition) instanceof Status){
						Status status = adapter.getStatus(currentPosition);
						status.comments_count = data.getIntExtra("coment", 0);
						status.reposts_count = data.getIntExtra("forward", 0);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			} case 9 : {
                // Reads the token from a new Renren object; an empty token shows a toast,
                // otherwise a binding request for sns type 3 is posted with a dialog.
                if(data != null){
                    Renren renren = new Renren();
                    AccessToken accessToken = renren.getAccessToken();
                    if(accessToken.accessToken == null || "".equals(accessToken.accessToken)){
                        Toast.makeText(getActivity(),"授权失败",Toast.LENGTH_LONG).show();
                    }else{
                        BindingSnsExRequestData renrenData = new BindingSnsExRequestData(accessToken,3);
                        CommunityHelper.postWithActivityDialog(getActivity(),null,renrenData.getData(),new BindingSnsCallback(this,renrenData,accessToken));
                    }
                }
                break;
			} case 999: {
				// A chosen contact and tab come back as extras; snsType defaults to 0, the all
				// tab.
				contact = (NativeContact) data.getSerializableExtra("data"); 
                snsType = data.getIntExtra("snsType",0);
				// bindContact runs before bindTabClicks and fetchWeibo, so the new relationMap
				// exists when the fetch starts.
				bindContact(contact);
                bindTabClicks();
                fetchWeibo();
				break;
			}
			case 11111:{
				if(data != null){
                // A new comment is built from the returned extras (uid defaults to 0), attached to
                // the status at currentPosition, and the list is redrawn.
                Boolean did = data.getBooleanExtra("check", false);
				if(did && (adapter.getStatus(currentPosition) instanceof Status)){
					
				final Status createOriginComment = adapter.getStatus(currentPosition);
					final RenrenComment comment = new RenrenComment();// 创建评论
					comment.setHeadurl(data.getStringExtra("headurl"));
					comment.setName(data.getStringExtra("name"));
					comment.setText(data.getStringExtra("content"));
					comment.setTime(data.getStringExtra("time"));
					comment.setUid(data.getLongExtra("uid", 0L));
					createOriginComment.addComments(comment);
					adapter.notifyDataSetChanged();
				}
				}
				break;
			}
                default: {
                    break;
			}
			}
		}
	}

	/**
	 * The loading animation turns for 500 ms per cycle, repeats forever at linear speed, and keeps
	 * its last frame when stopped.
	 */
	private void initAnimations() {
		loadingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);
		loadingUpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_up);
		loadingAnim.setDuration(500);
		loadingAnim.setRepeatCount(Animation.INFINITE);
		loadingAnim.setInterpolator(new LinearInterpolator());
		loadingAnim.setFillAfter(true);
		// The listener is given this page, so it can act on the page's views when the upward
		// animation ends.
		loadingUpAnim.setAnimationListener(new PanelAnimationListener(this));
	}

    private void initHeader() {
        headerView = inflate2(R.layout.weibo_header);
        avatarView = (ImageView) headerView.findViewById(R.id.icon);
        bigAvatarView = (ImageView) findView(R.id.image);
        bigAvatarView.setVisibility(View.INVISIBLE);

        // Both scales pivot at the absolute point (33, 33); the 0 to 1 grow is given the 1 to 0
        // shrink through its listener, so the two can be chained.
        Animation animationOut = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.ABSOLUTE,33f,Animation.ABSOLUTE, 33f);
		Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.ABSOLUTE,33f,Animation.ABSOLUTE, 33f);
		animation.setDuration(500);
		animationOut.setDuration(500);
		animation.setAnimationListener(new ReplayAnimationListener(this,animationOut));
		animationOut.setAnimationListener(new HideOnAnimationEnd(this));
		avatarView.setOnClickListener(new ShowPanelClickListener(this,animation));
    }

	/**
	 * Takes the header avatar and name from the first bound account in sns_id order 1, 2, 3. If
	 * the contact has no name, the sns name becomes userName and snsName is cleared. For example,
	 * an empty contact name with account name "x" gives userName "x" and snsName "".
	 */
	private void bindHeaderData(){
        RelativeLayout head = (RelativeLayout) headerView.findViewById(R.id.weiboHead);
        // Both the header container and its background image get the same height, which keeps the
        // square layout.
        head.getLayoutParams().height = headerHeight;
        headBgView.getLayoutParams().height = headerHeight;
        headBgView.setImageResource(contact.headBg);
        if(relationMap.get(1) != null){
            RelationInfo relationInfo = relationMap.get(1);
            avatarUrl = relationInfo.avatar_img_url;
            snsName = relationInfo.sns_name;
            userName = contact.name;
            if(userName == null || "".equals(userName)){
                userName = snsName;
                snsName = "";
            }
        }else if(relationMap.get(2) != null){
            RelationInfo relationInfo = relationMap.get(2);
            avatarUrl = relationInfo.avatar_img_url;
            snsName = relationInfo.sns_name;
            userName = contact.name;
            if(userName == null || "".equals(userName)){
                userName = snsName;
                snsName = "";
            }
            offset = 0;
            cursor = "";
        }else if(relationMap.get(3) != null) {
			RelationInfo relationInfo = relationMap.get(3);
			avatarUrl = relationInfo.avatar_img_url;
			snsName = relationInfo.sns_name;
			userName = contact.name;
			if (userName == null || "".equals(userName)) {
				userName = snsName;
				snsName = "";
			}
			offset = 0;
			cursor = "";
		}else{
			avatarUrl = "";
			snsName = "";
			userName = contact.name;
			offset = 0;
			cursor = "";
			sinaFollowers = 0;
			sinaFriends = 0;
			sinaStatusCount = 0;
		}

        CommunityHelper.getInstance().getImageLoader().displayImage(avatarUrl,avatarView,getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle),getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
        CommunityHelper.getInstance().getImageLoader().displayImage(avatarUrl,bigAvatarView,getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle),getActivity().getResources().getDrawable(R.drawable.icon_photo_mi_circle));
        // Created once and then reused, so the snsType it was built with stays until setupListView
        // makes a new adapter.
        if(adapter == null){
            adapter = new FeedAdapter(getActivity(), this, contact,snsType);
        }
        if(listView != null){
            listView.setAdapter(adapter);
        }
        // Marked loaded before fetching, so the first refreshIfNewer after this may check
        // contact.new_weibo_time.
        this.contactLoaded = true;
		if(!loading){
        fetchWeibo();
		}
    }

	/**
	 * Finds the list and all header views, then builds fresh scale animations and both footers.
	 */
	private void findHeaderViews() {

		listView = (PullDownListView) findView(android.R.id.list);

		headerView = inflate2(R.layout.weibo_header);
        headBgView = (ImageView) headerView.findViewById(R.id.head_img);
		avatarView = (ImageView) headerView.findViewById(R.id.icon);
        bigAvatarView.setVisibility(View.INVISIBLE);
		verifiedIcon = (ImageView) headerView.findViewById(R.id.v);
        snsNameText = (TextView) headerView.findViewById(R.id.sns_name);
        fansText = (TextView) headerView.findViewById(R.id.fans);
        attributionText = (TextView) headerView.findViewById(R.id.attribution);
        weiboText = (TextView) headerView.findViewById(R.id.weibo);
        userSnsInfoLayout = (LinearLayout) headerView.findViewById(R.id.userSnsInfo);
        userSnsInfoLayout.setVisibility(View.GONE);
        snsNameText.setVisibility(View.GONE);

        snsSelectLayout = (LinearLayout) headerView.findViewById(R.id.snsSelectLayout);
        allSnsLayout = (LinearLayout) headerView.findViewById(R.id.allSnsLayout);
        allSnsIcon = (ImageView) headerView.findViewById(R.id.allSnsIcon);
        sinaLayout = (LinearLayout) headerView.findViewById(R.id.sinaSnsLayout);
        sinaIcon = (ImageView) headerView.findViewById(R.id.sinaSnsIcon);
        tencentLayout = (LinearLayout) headerView.findViewById(R.id.tencentSnsLayout);
        tencentIcon = (ImageView) headerView.findViewById(R.id.tencentSnsIcon);
        renrenLayout = (LinearLayout) headerView.findViewById(R.id.renrenSnsLayout);
        renrenIcon = (ImageView) headerView.findViewById(R.id.renrenSnsIcon);

        loadingLayout = (LinearLayout) findView(R.id.loading_layout);
		loadingImage = (ImageView) findView(R.id.loading_img);
        // The list needs the header and the loading layout for its pull-down handling, and a
        // RefreshCallback for the refresh gesture.
        listView.bindViews(headerView,loadingLayout);
        listView.setOnRefreshListener(new RefreshCallback(this));

		bigAvatarView = (ImageView) findView(R.id.image);

		Animation animationOut = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.ABSOLUTE,33f,Animation.ABSOLUTE, 33f);
		Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.ABSOLUTE,33f,Animation.ABSOLUTE, 33f);
		animation.setDuration(500);
		animationOut.setDuration(500);
		animation.setAnimationListener(new ShowPanelAnimationListener(this,animationOut));
		animationOut.setAnimationListener(new HidePanelAnimationListener(this));
		avatarView.setOnClickListener(new AvatarWallClickListener(this, animation));
        // A cache colour hint of 0 and a disabled scrolling cache stop the list from drawing a
        // solid background while it scrolls.
        listView.setCacheColorHint(0);
        listView.setScrollingCacheEnabled(false);
        listView.setFadingEdgeLength(0);
		listView.setHeaderDividersEnabled(false);
		listView.setOnScrollListener(this);
		// Both footers start GONE; loadStatuses then switches the container inside each one, not
		// the footer view itself.
		footerView = inflate2(R.layout.footer_view_more);
        footerView.setVisibility(View.GONE);
		listView.addFooterView(footerView);
        noDataFooter = inflate2(R.layout.footer_view_no_data);
        noDataFooter.setVisibility(View.GONE);
        listView.addFooterView(noDataFooter);
        listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(new WallItemClickListener(this));
	}

    /**
     * The tab bar appears only for a contact with a non-zero id.
     */
    private void refreshHeader() {
        bindHeaderData();
        if (contact != null && contact.id != 0) {
            snsSelectLayout.setVisibility(View.VISIBLE);
        } else {
            snsSelectLayout.setVisibility(View.GONE);
        }
        if (!loading) {
			contactLoaded = true;
			fetchWeibo();
		}
    }

    final void showLoadingMore() {
        loading = true;
        // The top loader gets its 100 px padding only for a first load, not while a page is being
        // appended.
        if (!loadingMore && loadingLayout.getPaddingTop() != 100) {
            loadingLayout.setPadding(0, 100, 0, 0);
        }
        // The footer spinner appears only when rows are already shown; on an empty list the top
        // loader is used instead.
        if (adapter != null && adapter.getCount() > 0) {
            footerView.setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }
    }

    // Loads the first page of every bound account that matches the current tab, plus the account's counters.
    final void fetchSnsStatuses() {
        // Every refresh starts all counters at page 1, which sends the next loadStatuses call down
        // the first-page path.
        allPage = 1;
        sinaPage = 1;
        tencentPage = 1;
        renrenPage = 1;
        // An account is fetched only when it is bound and the current tab is the all tab or its
        // own tab.
        if (relationMap.get(1) != null && (snsType == 0 || snsType == 1)) {
            RelationInfo relationInfo = relationMap.get(1);
            sinaStatusMap = new HashMap<String, Status>();
            // contactLoaded is passed through to loadStatuses on the preferences object.
            sinaList = CommunityHelper.getPreferences().loadStatuses(relationInfo.s_id, 1, contactLoaded).statuses;
            // The counters and the large avatar come from the user of the first status; a list
            // without that user leaves the old counters.
            if (sinaList != null && sinaList.size() > 0 && sinaList.get(0).user != null) {
                sinaVerified = sinaList.get(0).user.verified ? 1 : 0;
                sinaFollowers = sinaList.get(0).user.followers_count;
                sinaFriends = sinaList.get(0).user.friends_count;
                sinaStatusCount = sinaList.get(0).user.statuses_count;
                String avatarLarge = sinaList.get(0).user.avatar_large;
                if (avatarLarge != null && !"".equals(avatarLarge)) {
                    relationInfo.avatar_img_url = avatarLarge;
                }
                if (sinaFollowers == 0 && sinaFriends == 0 && sinaStatusCount == 0) {
                    // no counters in the feed, fall back to the stored ones
                    Cursor countCursor = CommunityHelper.getDatabaseHelper().getSnsDao().querySnsProjection(relationInfo.s_id, 1);
                    if (countCursor.moveToFirst()) {
                        sinaFollowers = countCursor.getInt(8);
                        sinaFriends = countCursor.getInt(9);
                        sinaStatusCount = countCursor.getInt(10);
                    }
                    // The cursor is closed whether or not it had a row.
                    countCursor.close();
                } else {
                    // Non-zero counters and the avatar from the feed are written back, so a later
                    // feed without counters can fall back to them.
                    CommunityHelper.getDatabaseHelper().getSnsDao()
                            .updateSnsFields(relationInfo.s_id, Integer.valueOf(1), null, avatarLarge, null, null,
                            Integer.valueOf(sinaFollowers), Integer.valueOf(sinaFriends), Integer.valueOf(sinaStatusCount));
                }
                for (Status status : sinaList) {
                    if (!sinaStatusMap.containsKey(status.idstr)) {
                        sinaStatusMap.put(status.idstr, status);
                    }
                }
            }
        }
        if (relationMap.get(2) != null && (snsType == 0 || snsType == 2)) {
            RelationInfo relationInfo = relationMap.get(2);
            tencentStatusMap = new HashMap<String, Status>();
            tencentList = CommunityHelper.getPreferences().loadStatuses(relationInfo.s_id, 2, contactLoaded).statuses;
            if (tencentList != null && tencentList.size() > 0 && tencentList.get(0).user != null) {
                tencentVerified = tencentList.get(0).user.verified ? 1 : 0;
                tencentFollowers = tencentList.get(0).user.followers_count;
                tencentFriends = tencentList.get(0).user.friends_count;
                tencentStatusCount = tencentList.get(0).user.statuses_count;
                String avatarLarge = tencentList.get(0).user.avatar_large;
                if (avatarLarge != null && !"".equals(avatarLarge)) {
                    relationInfo.avatar_img_url = avatarLarge;
                }
                if (tencentFollowers == 0 && tencentFriends == 0 && tencentStatusCount == 0) {
                    // no counters in the feed, fall back to the stored ones
                    Cursor countCursor = CommunityHelper.getDatabaseHelper().getSnsDao().querySnsProjection(relationInfo.s_id, 2);
                    if (countCursor.moveToFirst()) {
                        tencentFollowers = countCursor.getInt(8);
                        tencentFriends = countCursor.getInt(9);
                        tencentStatusCount = countCursor.getInt(10);
                    }
                    countCursor.close();
                } else {
                    CommunityHelper.getDatabaseHelper().getSnsDao()
                            .updateSnsFields(relationInfo.s_id, Integer.valueOf(2), null, avatarLarge, null, null,
                            Integer.valueOf(tencentFollowers), Integer.valueOf(tencentFriends), Integer.valueOf(tencentStatusCount));
                }
                for (Status status : tencentList) {
                    if (!tencentStatusMap.containsKey(status.idstr)) {
                        tencentStatusMap.put(status.idstr, status);
                    }
                }
            }
        }
        if (relationMap.get(3) != null && (snsType == 0 || snsType == 3)) {
            RelationInfo relationInfo = relationMap.get(3);
            renrenStatusMap = new HashMap<String, Status>();
            // Any failure in the remote calls leaves renrenList null and renrenStatusMap as the
            // empty map created above.
            try {
                renrenList = RenrenBusiness.getInstance().getFeedByUId(relationInfo.s_id, renrenPage, new ErrorMsgHolder());
                if (renrenList != null) {
                    RenrenUserInfo userInfo = RenrenBusiness.getInstance().getUserInfo(relationInfo.s_id, new ErrorMsgHolder());
                    // The user's counts are cast to int before they are stored for the header.
                    renrenFriendCount = (int) userInfo.getFriends_count();
                    renrenStatusCount = (int) userInfo.getStatus_count();
                    renrenBlogCount = (int) userInfo.getBlogs_count();
                }
                for (Status status : renrenList) {
                    if (!renrenStatusMap.containsKey(status.idstr)) {
                        renrenStatusMap.put(status.idstr, status);
                    }
                }
            } catch (Exception exception) {
                renrenList = null;
                exception.printStackTrace();
            }
        }
    }

	/**
	 * The keys of an account's cached statuses, newest status first.
	 */
	private List<String> newestKeys(Map<String, Status> statusMap) {
		// Works on a copy of the values, so the map itself is unchanged; each key appears once
		// because the keys come from a map.
		List<Status> statuses = new ArrayList<Status>(statusMap.values());
		Collections.sort(statuses, new StatusTimeComparator());
		List<String> keys = new ArrayList<String>();
		for (Status status : statuses) {
			keys.add(status.idstr);
		}
		return keys;
	}

	/**
	 * Builds a new adapter and allStatuses on every call. The all tab trims each account to its
	 * newest ten and shows the first allPage * 10 merged rows; a single tab shows its whole map
	 * sorted.
	 */
	final void setupListView() {
		updateTabs();
		loading = false;
		adapter = new FeedAdapter(getActivity(), this, contact,snsType);
		listView.setAdapter(adapter);
		allStatuses = new ArrayList<Status>();
		List<Status> removeList = new ArrayList<Status>();
		   StatusTimeComparator comparator = new StatusTimeComparator();
		switch(snsType){
		case 0:
	        allPage = 1;
	        sinaPage = 1;
	        tencentPage = 1;
	        renrenPage = 1;
			// keep at most 10 cached statuses of each account
			int i = 0;
			if(sinaStatusMap != null){
			for(String key:newestKeys(sinaStatusMap)){
				removeList.add(sinaStatusMap.get(key));
				i++;
				// The ten newest entries survive, so the merge shows what it showed before. The
				// maps are then rebuilt from the kept entries. For example, 25 cached for account
				// 1, 4 for account 2 and none for account 3 leave 10 + 4 = 14 in allStatuses.
				if(i == 10 || i >= sinaStatusMap.size()){
					allStatuses.addAll(removeList);
					i = 0;
					break;
				}
			}
			if(removeList.size() > 0){
			sinaStatusMap = new HashMap<String, Status>();
			for(Status status:removeList){
				sinaStatusMap.put(status.idstr, status);
			}
			removeList = new ArrayList<Status>();
			}
			}
			if(tencentStatusMap != null){
				for(String key:newestKeys(tencentStatusMap)){
					removeList.add(tencentStatusMap.get(key));
					i++;
					if(i == 10 || i >= tencentStatusMap.size()){
						allStatuses.addAll(removeList);
						i = 0;
						break;
					}
				}
				if(removeList.size() > 0){
					tencentStatusMap = new HashMap<String, Status>();
					for(Status status:removeList){
						tencentStatusMap.put(status.idstr, status);
					}
					removeList = new ArrayList<Status>();
				}
			}
			if(renrenStatusMap != null){
				for(String key:newestKeys(renrenStatusMap)){
					removeList.add(renrenStatusMap.get(key));
					i++;
					if(i == 10 || i >= renrenStatusMap.size()){
						allStatuses.addAll(removeList);
						break;
					}
				}
				if(removeList.size() > 0){
					renrenStatusMap = new HashMap<String, Status>();
					for(Status status:removeList){
						renrenStatusMap.put(status.idstr, status);
					}
					removeList = new ArrayList<Status>();
				}
			}
			// 排序
			Collections.sort(allStatuses, comparator);
			List<Status> pageStatuses = new ArrayList<Status>();
			int j = 0;
			for(Status status : allStatuses){
				// allPage was just reset to 1, so at most ten rows show: with 14 merged, 10 are
				// shown and 4 wait for scrolling.
				if(j < allPage * 10){
					pageStatuses.add(status);
				}
				j++;
			}
			adapter.refreshStatuses(pageStatuses, snsType);
			break;
        case 1:
        	if (sinaStatusMap != null) {
        		for(String key:sinaStatusMap.keySet()){
        			allStatuses.add(sinaStatusMap.get(key));
        		}
				// 排序
			Collections.sort(allStatuses, comparator);
        	}
            adapter.refreshStatuses(allStatuses, snsType);
            break;
        case 2:
        	if(tencentStatusMap != null){
        		for(String key:tencentStatusMap.keySet()){
        			allStatuses.add(tencentStatusMap.get(key));
        		}
				// 排序
				Collections.sort(allStatuses, comparator);
        	}
        	adapter.refreshStatuses(allStatuses, snsType);
            break;
		case 3:
			// With no map for account 3 the new adapter stays empty.
			if(renrenStatusMap != null){
				for(String key:renrenStatusMap.keySet()){
					allStatuses.add(renrenStatusMap.get(key));
				}
				// 排序
				Collections.sort(allStatuses, comparator);
				adapter.refreshStatuses(allStatuses, snsType);
			}
            break;
        default:
            break;
        }
		// With nothing to show, the more-footer and its spinner are hidden.
		if (allStatuses.size() == 0) {
			footerView.findViewById(R.id.container).setVisibility(View.GONE);
			footerView.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Rebuilds allStatuses from the maps for the current tab and passes it to loadStatuses with
	 * type 0, which shows the first page. It then checks whether the contact has posted since the
	 * newest status shown.
	 */
	public void refreshIfNewer() {

        allStatuses = new ArrayList<Status>();
        switch (snsType) {
            case 0:
            	if(sinaStatusMap != null){
            		for(String key:sinaStatusMap.keySet()){
            			allStatuses.add(sinaStatusMap.get(key));
            		}
            	}
            	if(tencentStatusMap != null){
            		for(String key:tencentStatusMap.keySet()){
            			allStatuses.add(tencentStatusMap.get(key));
            		}
            	}
            	if(renrenStatusMap != null){
					for(String key:renrenStatusMap.keySet()){
						allStatuses.add(renrenStatusMap.get(key));
					}
				}
                break;
            case 1:
            	if(sinaStatusMap != null){
            		for (String key : sinaStatusMap.keySet()) {
            			allStatuses.add(sinaStatusMap.get(key));
            		}
            	}
                break;
            case 2:
            	if(tencentStatusMap != null){
            		for (String key : tencentStatusMap.keySet()) {
                		allStatuses.add(tencentStatusMap.get(key));
                	}
            	}
                break;
			case 3:
				if(renrenStatusMap != null){
					for(String key:renrenStatusMap.keySet()){
						allStatuses.add(renrenStatusMap.get(key));
					}
				}
				break;
			default:
				break;
        }
        StatusTimeComparator comparator = new StatusTimeComparator();
        // 排序
        Collections.sort(allStatuses, comparator);
        // The update event is sent only when at least one status exists.
        if (allStatuses.size() > 0) {
            StatsAgent.onEvent(getActivity(), "1_8_9_SnsContactWallUpdateSucc");
        }
        loadStatuses(allStatuses, 0);

		if(allStatuses != null && allStatuses.size() > 0){
		long time = 0;
		// The list is sorted, so index 0 is the status whose time is compared.
		Status firstStatus = allStatuses.get(0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // Each account type stores time in its own form: type 1 goes through getSinaFormatTime,
        // type 2 holds seconds (a timestamp of "1000" gives 1000000 ms), and type 3 has spaces,
        // colons and dashes removed to fit the yyyyMMddHHmmss pattern.
        switch (firstStatus.sns_id) {
            case 1:
                try {
                    time = sdf.parse("" + firstStatus.getSinaFormatTime(firstStatus.created_at)).getTime();
                } catch (Exception exception) {
                }
                break;
            case 2:
                try {
                    time = Long.parseLong(firstStatus.timestamp) * 1000L;
                } catch (Exception exception) {
                }
                break;
            case 3:
                try {
                    time = sdf.parse(firstStatus.created_at.replace(" ", "").replace(":", "").replace("-", "")).getTime();
                } catch (Exception exception) {
                }
				break;
            default:
                break;
        }
		// newest shown status as yyyyMMddHHmmss, compared with the contact's latest known post time
		long nowStamp = Long.parseLong(sdf.format(new Date(time)));
		if (contactLoaded && contact.new_weibo_time > nowStamp) {
			// Clears contactLoaded before fetching again, so the fetch that follows cannot start
			// this check a second time.
			loading = false;
			contactLoaded = false;
			fetchWeibo();
		}
		}
		// Always cleared, so only the first refresh after a contact load can trigger the
		// newer-post reload.
		this.contactLoaded = false;
	}

	/**
	 * Each call builds and runs its own PullRefreshTask with no parameters.
	 */
	public void fetchWeibo() {

        new PullRefreshTask(this).execute(new Void[0]);

	}

}
