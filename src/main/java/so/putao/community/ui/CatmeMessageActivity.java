/*
 * Lists the user's messages with pull-to-refresh and scroll-triggered paging. Setup attaches a
 * hidden footer and an adapter over adapterData, then starts a refresh, so the refresh listener
 * drives the first load. onScroll starts CatmeMessageLoadMoreTask when the list nears its end,
 * guarded by loadingMore and hasMore. loadMessages is guarded by requesting so only one background
 * ClearMessageNotifyRunnable starts until that flag is cleared elsewhere.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvezo.core.widget.pull2refresh.VerticalPullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.adapter.CatmeMessageAdapter;
import so.putao.community.businessbean.CatmeMessage;
import so.putao.community.businessbean.CatmeMessageLine;

public class CatmeMessageActivity extends MainActivity implements AbsListView.OnScrollListener {


    RelativeLayout loadingLayout;

    CatmeMessageAdapter adapter;
    ListView listView;
    List<CatmeMessage> pendingMessages;
    /**
     * This exact list instance is given to the adapter, so it must be changed in place rather than
     * replaced.
     */
    List<CatmeMessage> adapterData;
    private VerticalPullToRefreshLayout refreshLayout;

    /**
     * Set by showFooterLoading. While true, onScroll will not start another load-more task.
     */
    boolean loadingMore;
    View footerView;

    /**
     * Builds the list screen rather than a dialog.
     */
    private void showNewSnsDialog() {
        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        findViewById(R.id.back).setOnClickListener(new CatmeMessageCloseClickListener(CatmeMessageActivity.this));
        listView = (ListView) findViewById(R.id.catMeList);
        footerView = inflateLayout(R.layout.footer_view_more);
        footerView.setVisibility(View.GONE);
        // The footer is added before setAdapter, which older ListView versions require for
        // footers.
        listView.addFooterView(footerView);
        listView.setOnScrollListener(this);
        adapterData = new ArrayList<>();
        adapter = new CatmeMessageAdapter(CatmeMessageActivity.this, adapterData);
        listView.setAdapter(adapter);

        //眼下滑动刷新的初始化
        refreshLayout = (VerticalPullToRefreshLayout) findViewById(R.id.p2r_layout);
        refreshLayout.setOnPullDownRefreshListener(new CatmeMessageRefreshListener(CatmeMessageActivity.this));
        // Starting the refresh here fires the pull-down listener, which performs the first load.
        refreshLayout.startRefresh();
    }

    List<CatmeMessage> unreadMessages;
    List<CatmeMessage> readMessages;
    List<CatmeMessage> sentMessages;


    /**
     * Paging starts at page 1.
     */
    int page = 1;

    List<CatmeMessage> archivedMessages;

    CatmeMessageLine commentLine;
    CatmeMessageLine likeLine;
    CatmeMessageLine followLine;
    CatmeMessageLine mentionLine;

    boolean hasUnreadComment;
    boolean hasUnreadLike;
    boolean hasUnreadFollow;
    boolean hasUnreadMention;

    /**
     * Kept true from the start of loadMessages so that repeated calls do nothing until it is
     * reset.
     */
    private boolean requesting = false;


    final void loadMessages () {
        if (!requesting) {
            requesting = true;
            CommunityHelper.runInBackground(new ClearMessageNotifyRunnable(CatmeMessageActivity.this));
        }
    }

    /**
     * Must be true for onScroll to start paging. While it is false, scrolling never loads more.
     */
    boolean hasMore;

    /**
     * loadingMore is set even when the footer stays hidden. On an empty adapter the spinner is not
     * shown, but scroll paging is still blocked.
     */
    final void showFooterLoading () {
        loadingMore = true;
        if (adapter != null && adapter.getCount() > 0) {
            footerView.setVisibility(View.VISIBLE);
            footerView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.catme_view);
        showNewSnsDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed here and returns RESULT_OK to the caller.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Counts only real rows, leaving out the header and footer, and fires within two rows of
        // the end. For example, 20 rows plus a footer give a total of 21. With the first visible
        // row at 15 and 5 visible, 15 + 5 + 2 = 22 > 21, so a load starts.
        if (totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount() > 0 && firstVisibleItem + visibleItemCount + 2 > totalItemCount && !loadingMore && hasMore) {
            if (!loadingMore) {
                showFooterLoading();
                new CatmeMessageLoadMoreTask(CatmeMessageActivity.this).execute((Void[]) null);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 2 is SCROLL_STATE_FLING. Image loading pauses during a fling and resumes in any
        // other state.
        if (scrollState == 2) {
            CommunityHelper.getInstance().getImageLoader().pause();
        } else {
            CommunityHelper.getInstance().getImageLoader().resume();
        }
    }


}
