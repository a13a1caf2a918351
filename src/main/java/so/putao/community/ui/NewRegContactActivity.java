/*
 * Shows a paged list of server entries that match contacts in the local address book, each with
 * the parsed registration time. showNewSnsDialog fetches one page, and toBeans and toBean turn it
 * into beans, dropping entries with no local match. showContacts fills the adapter and sets the
 * footers and the list or no_open layout. The loading, hasMore, pageIndex and loadedPages fields
 * are shared by the scroll listener, the fetch and the display step. Together they stop scrolling
 * from starting a second request while one is running, and stop all requests once the server
 * reports no more pages.
 */
package so.putao.community.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.obvezo.core.widget.pull2refresh.VerticalPullToRefreshLayout;
import com.stats.agent.StatsAgent;

import java.io.IOException;
import java.net.ConnectException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import so.putao.community.MainActivity;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.ResultCallback2;
import so.putao.community.adapter.NewRegContactAdapter;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.NewRegInfoBean;
import so.putao.community.http.bean.NewRegContactRequestData;
import so.putao.community.http.bean.NewRegContactResponseData;
import so.putao.community.http.bean.NewRegContactResponseData.NewRegInfo;

public class NewRegContactActivity extends MainActivity implements AbsListView.OnScrollListener {
    private ImageButton backButton;
    private ListView listView;
    private NewRegContactAdapter adapter;
    private VerticalPullToRefreshLayout refreshLayout;

    private SimpleDateFormat dateFormat;
    private Button linkFriendButton;
    /**
     * Set by showLoading and cleared by showContacts; onScroll starts no request while it is true.
     */
    private boolean loading;
    /**
     * Page number sent with the next request; it advances only when the server reports more pages
     * and is reset to 0 by reloadContacts.
     */
    private int pageIndex = 0;
    private View contentLayout;
    private View noOpenLayout;
    private View noDataFooter;
    private View loadMoreFooter;
    List<NewRegInfoBean> recommendList = new ArrayList<>();
    public List<NewRegInfoBean> contacts;
    /**
     * Pages shown so far; while it is 0 the next non-empty page replaces the adapter contents
     * instead of appending to them.
     */
    int loadedPages = 0;
    /**
     * Cleared when a response has has_more equal to 0, which stops both scroll-triggered loads and
     * the automatic follow-up request in showContacts.
     */
    boolean hasMore = true;


    /**
     * Compares the contact objects held by the beans by reference, so two server entries that
     * resolve to the same local contact count as one.
     */
    private boolean containsContact(NewRegInfoBean bean, List<NewRegInfoBean> list) {
        if (list != null && list.size() > 0) {
            for (NewRegInfoBean item : list) {
                if (item.getNc() == bean.getNc()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * If a page is non-empty it is shown, and the no-data footer appears only if the adapter is
     * still empty. If a page is empty but more exist, the next page is requested at once, for
     * example when no entry on the page matched a local contact.
     */
    final void showContacts(List<NewRegInfoBean> result) {
        if (result != null && result.size() > 0) {
            if (result.size() > 0) {
                if (loadedPages == 0) {
                    adapter.setContacts(result);
                } else {
                    adapter.addContacts(result);
                }
            }
            noDataFooter.findViewById(R.id.container)
                    .setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            loadedPages++;
        } else if (hasMore) {
            showLoading();
            subscribe(NewRegContactActivity.this, new ContactLoadCallback(this));

            // With no contacts held, the stored count picks the layout: 0 or less shows no_open,
            // otherwise the list.
            if (contacts == null || contacts.size() <= 0) {
                if (CommunityHelper.getPreferences().getNewRegContactCount() <= 0) {
                    contentLayout.setVisibility(View.GONE);
                    noOpenLayout.setVisibility(View.VISIBLE);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    noOpenLayout.setVisibility(View.GONE);
                }
            }
        }
        // Runs after both branches, so the loading flag and the footer spinner are reset even when
        // the page was empty.
        loading = false;
        loadMoreFooter.findViewById(R.id.container).setVisibility(hasMore ? View.VISIBLE : View.GONE);
        loadMoreFooter.findViewById(R.id.progress).setVisibility(View.INVISIBLE);
        if (!adapter.isEmpty()) {
            contentLayout.setVisibility(View.VISIBLE);
            noOpenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The footer and its spinner are shown only when the list already has rows, so the first load
     * leaves the footer as it is.
     */
    final void showLoading() {
        loading = true;
        if (adapter.getCount() > 0) {
            loadMoreFooter.setVisibility(View.VISIBLE);
            loadMoreFooter.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns epoch milliseconds, or 0 when the string is null, empty or does not match the
     * pattern.
     */
    public long parseTime(String s) {
        long time = 0;
        if (!TextUtils.isEmpty(s)) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = dateFormat.parse(s);
                time = date.getTime();
            } catch (ParseException e) {
            }
        }
        return time;
    }


    /**
     * Runs the request synchronously on the calling thread. It returns null on a connection or IO
     * failure or an unsuccessful response, leaving hasMore and pageIndex unchanged. Otherwise it
     * returns a list, which may be empty.
     */
    public List<NewRegInfoBean> showNewSnsDialog() {
        NewRegContactRequestData requestData = new NewRegContactRequestData(pageIndex);
        List<NewRegInfoBean> newBeans = null;
        try {
            NewRegContactResponseData data = requestData.getObject(CommunityHelper.getApiClient()
                    .post("http://android1.service.example/api/interface.s", requestData.getData()).execute().getBody());
            if (data.isSuccess()) {
                newBeans = toBeans(data.newreginfos);
                hasMore = data.has_more != 0;
                if (hasMore) {
                    pageIndex++;
                }
            }
        } catch (ConnectException e) {
        } catch (IOException e) {
        }

        return newBeans;
    }


    /**
     * Never returns null; entries with no local match and entries resolving to an already added
     * contact are skipped, keeping the first.
     */
    public List<NewRegInfoBean> toBeans(List<NewRegInfo> newRegInfos) {
        List<NewRegInfoBean> newBeans = new ArrayList<NewRegInfoBean>();
        if (newRegInfos != null && newRegInfos.size() > 0) {
            for (NewRegInfo item : newRegInfos) {
                NewRegInfoBean newBean = toBean(item);
                if (newBean != null && !containsContact(newBean, newBeans)) {
                    newBeans.add(newBean);
                }
            }
        }
        return newBeans;
    }


    /**
     * Returns null when mobile_summary is not a key of the local contact map, which makes toBeans
     * drop the entry.
     */
    public NewRegInfoBean toBean(NewRegInfo item) {
        Map<String, NativeContact> contactMap = CommunityHelper.getContactStore().getContactMap();
        NewRegInfoBean newBean = null;
        if (contactMap.containsKey(item.mobile_summary)) {
            newBean = new NewRegInfoBean();
            newBean.setName(item.name);
            newBean.setNc(contactMap.get(item.mobile_summary));
            newBean.setPhotoId(contactMap.get(item.mobile_summary).photoId);
            // The number kept is the last key, in the map's iteration order, that has at least 11
            // characters; if none qualifies, no number is set.
            for (String phone : contactMap.get(item.mobile_summary).mobiles.keySet()) {
                if (phone.length() >= 11) {
                    newBean.setMobileNumber(phone);
                }
            }
            newBean.setTime(parseTime(item.reg_time));
        }
        return newBean;
    }


    /**
     * Hands the load to CommunityHelper's background runner with the caller's callback:
     * ContactLoadCallback from showContacts, ContactRefreshCallback from onScroll.
     */
    public void subscribe(final Context activity, final ResultCallback2 callback) {

        //定义异步任务, 进行联系人加载
        CommunityHelper.runInBackground(
                new ContactListLoadTask(NewRegContactActivity.this, callback));
    }

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.open_tip_view);
        StatsAgent.onEventBegin(NewRegContactActivity.this, "3_2_1_ContactsOpenPutaoListLoadingEven");
        adapter = new NewRegContactAdapter(NewRegContactActivity.this);
        listView = (ListView) findViewById(R.id.tip_list);
        backButton = (ImageButton) findViewById(R.id.back);
        contentLayout = findViewById(R.id.content);
        noOpenLayout = findViewById(R.id.no_open);
        linkFriendButton = (Button) findViewById(R.id.link_friend);
        linkFriendButton.setOnClickListener(new InviteFriendClickListener(this));

        listView.setFadingEdgeLength(0);
        listView.setHeaderDividersEnabled(false);
        listView.setOnScrollListener(this);

        // Add footers.
        loadMoreFooter = inflateLayout(R.layout.footer_view_more);
        loadMoreFooter.setVisibility(View.GONE);
        listView.addFooterView(loadMoreFooter);

        noDataFooter = inflateLayout(R.layout.footer_view_no_data);
        noDataFooter.setVisibility(View.GONE);
        listView.addFooterView(noDataFooter);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.setFastScrollEnabled(true);
        listView.setScrollingCacheEnabled(false);
        listView.setCacheColorHint(0);
        listView.setAdapter(adapter);

        // 下拉刷新
        refreshLayout = (VerticalPullToRefreshLayout) findViewById(R.id.p2r_layout);
        refreshLayout.setOnPullDownRefreshListener(new ContactRefreshListener(this));

        // 返回操作
        backButton.setOnClickListener(new ContactClickListener(NewRegContactActivity.this));
        // Started only after the adapter, footers and listeners are set up, so the first load
        // finds every view in place.
        refreshLayout.startRefresh();
        StatsAgent.onEvent(NewRegContactActivity.this, "3_2_1_ContactsOpenPutaoListLoadingEven");
    }

    /**
     * Restarts paging at page 0 and fetches it with the same blocking call.
     */
    public List<NewRegInfoBean> reloadContacts() {
        pageIndex = 0;
        return showNewSnsDialog();
    }

    public void close() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsAgent.onPause(NewRegContactActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsAgent.onResume(NewRegContactActivity.this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Header and footer rows are left out of the item count, so empty data never triggers a
        // load. Example: 20 items plus two footers give 22 rows; with row 15 first and 6 rows
        // visible, 15+6+2=23 exceeds 22, so the next page is requested.
        if ((totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount() > 0)
                && firstVisibleItem + visibleItemCount + 2 > totalItemCount
                && !loading && hasMore) {
            showLoading();
            this.subscribe(NewRegContactActivity.this, new ContactRefreshCallback(NewRegContactActivity.this));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading is paused only during a fling and resumed on any other scroll state.
        if (scrollState == SCROLL_STATE_FLING) {
            CommunityHelper.getInstance().getImageLoader().pause();
        } else
            CommunityHelper.getInstance().getImageLoader().resume();
    }
}
