/*
 * A ListView that shows a header the user can pull down to request a refresh. The header sits
 * hidden under a negative top padding, headerOffset. During a drag its padding follows half the
 * finger travel, and bottomLayout's top padding follows the same delta up to 100 px. Pull states
 * move between NONE, UP (pulling below the threshold) and DOWN (past pullThreshold); releasing in
 * DOWN enters REFRESHING and calls the Refreshable listener. resetState returns to NONE and hides
 * the header again. Pull handling is enabled only by setOnRefreshListener, and bindViews turns it
 * off, so the listener must be set after bindViews.
 */
package so.putao.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PullDownListView extends ListView {

    private LayoutInflater layoutInflater;

    // Pull states: past the threshold, pulling below it, refreshing, idle, closing
    private static final int PULL_STATE_DOWN = 0;
    private static final int PULL_STATE_UP = 1;
    private static final int PULL_STATE_REFRESHING = 2;
    private static final int PULL_STATE_NONE = 3;
    private static final int PULL_STATE_CLOSING = 4;
    private int pullState;
    private View headerView;
    LinearLayout bottomLayout;
    WindowManager windowManager;
    private int screenWidth;
    /**
     * Compared against half the finger travel, so the finger must move 160 px below its start to
     * reach DOWN.
     */
    int pullThreshold = 80;
    // Top padding that keeps the header hidden
    int headerOffset;
    private int touchStartY;
    private Refreshable refreshListener;
    private boolean dragging;
    private int firstItemIndex;

    public void setFirstItemIndex(int firstItemIndex) {
        this.firstItemIndex = firstItemIndex;
    }

    private boolean refreshEnabled;
    boolean pullingDown = false;
    int pullDistance = 0;
    public PullDownListView(Context context) {
        super(context);
        initView(context);
    }

    public PullDownListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context) {
        layoutInflater = LayoutInflater.from(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        // For example, a 1080 px wide screen gives -2160/5 + 80 = -432 + 80 = -352 (integer
        // division).
        headerOffset = -2 * screenWidth / 5 + pullThreshold;
        final TextView tv = new TextView(context);
        tv.setHeight(1);
        tv.setWidth(1);
        // A 1x1 placeholder becomes the list's first header, ahead of the pull header added in
        // bindViews.
        addHeaderView(tv);

    }

    private void applyPullState() {
        switch (pullState) {
            case PULL_STATE_NONE:
                bottomLayout.setPadding(0, 0, 0, 0);
                // NONE resets both paddings. REFRESHING hides only the header and leaves
                // bottomLayout's padding as it is.
                headerView.setPadding(0, headerOffset, 0, 0);
                break;
            case PULL_STATE_REFRESHING:
                headerView.setPadding(0, headerOffset, 0, 0);
                break;
            default:
                break;
        }
    }

    private void notifyRefresh() {
        if (refreshListener != null)
            refreshListener.refresh();
    }

    public void resetState() {
        pullState = PULL_STATE_NONE;
        applyPullState();
    }

    public void bindViews(View headerView, View bottomLayout) {
        this.headerView = headerView;
        // The header starts hidden and is added as a non-selectable header.
        this.headerView.setPadding(0, headerOffset, 0, 0);
        this.headerView.invalidate();
        addHeaderView(headerView, null, false);
        this.bottomLayout = (LinearLayout) bottomLayout;
        pullState = PULL_STATE_NONE;
        // Clearing refreshEnabled here means a listener set before bindViews no longer enables
        // pulling.
        refreshEnabled = false;
    }

    public int getFirstItemIndex() {
        return firstItemIndex;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a refresh listener, touches go straight to the ListView.
        if (!refreshEnabled) return super.onTouchEvent(event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only while the list reports firstItemIndex 0.
                if (firstItemIndex == 0 && !dragging) {
                    dragging = true;
                    touchStartY = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing in UP snaps the header back. Releasing in DOWN starts the refresh and
                // notifies the listener once. Releases are ignored while refreshing or closing.
                if (pullState != PULL_STATE_REFRESHING && pullState != PULL_STATE_CLOSING) {
                    if (pullState == PULL_STATE_UP) {
                        pullState = PULL_STATE_NONE;
                        applyPullState();
                    }
                    if (pullState == PULL_STATE_DOWN) {
                        pullState = PULL_STATE_REFRESHING;
                        applyPullState();
                        notifyRefresh();
                    }
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int pullDownOffset = (int) event.getY();
                // Uses half the finger travel, so a 300 px move gives 150.
                int delta = (pullDownOffset - touchStartY) / 2;
                // Moves that would take the header more than pullThreshold below headerOffset's
                // origin are ignored. With headerOffset -352, that means delta above 432, or a
                // finger travel over about 864 px.
                if ((headerOffset + delta - pullThreshold) > 0) break;
                // Direction is judged against the previous move's delta, kept in pullDistance.
                if (delta > pullDistance) {
                    pullingDown = true;
                } else {
                    pullingDown = false;
                }
                // A drag can also begin mid-move once the list reaches the top; the current y then
                // becomes the start point.
                if (!dragging && firstItemIndex == 0) {
                    dragging = true;
                    touchStartY = pullDownOffset;
                }
                if (pullState != PULL_STATE_REFRESHING && dragging
                        && pullState != PULL_STATE_CLOSING) {
                    if (pullState == PULL_STATE_DOWN) {
                        // From DOWN, a distance still positive but under the threshold returns to
                        // UP, and movement back to the start or above returns to NONE.
                        if ((pullDownOffset - touchStartY) / 2 < pullThreshold && pullDownOffset - touchStartY > 0) {
                            pullState = PULL_STATE_UP;
                        } else if (pullDownOffset - touchStartY <= 0) {
                            pullState = PULL_STATE_NONE;
                            applyPullState();
                        }
                    }
                    if (pullState == PULL_STATE_UP) {
                        if ((pullDownOffset - touchStartY) / 2 >= pullThreshold) {
                            pullState = PULL_STATE_DOWN;
                            applyPullState();
                        } else if ((pullDownOffset - touchStartY) <= 0) {
                            pullState = PULL_STATE_NONE;
                            applyPullState();
                        }
                    }
                    // The checks run in sequence, so a state set by an earlier block is acted on
                    // by the later blocks within the same event.
                    if (pullState == PULL_STATE_NONE) {
                        if (pullDownOffset - touchStartY > 0) {
                            pullState = PULL_STATE_UP;
                        }
                    }
                    if (pullState == PULL_STATE_UP || pullState == PULL_STATE_DOWN) {
                        if (pullingDown) {
                            // While pulling further, the bottom padding grows to min(delta, 100)
                            // only if it is still below 100. While easing back, it follows delta
                            // when 0 < delta < 100.
                            if (bottomLayout.getPaddingTop() < 100) {
                                int pullOffset = (delta <= 100) ? delta : 100;
                                bottomLayout.setPadding(0, pullOffset, 0, 0);
                                delta = pullOffset;
                            }
                        } else {
                            if (delta < 100 && delta > 0)
                                bottomLayout.setPadding(0, delta, 0, 0);
                        }
                    }
                    if (pullState == PULL_STATE_UP) {
                        // The header's top padding is headerOffset plus half the travel. At the
                        // threshold that is headerOffset + 80.
                        headerView.setPadding(0, headerOffset + (pullDownOffset - touchStartY) / 2, 0, 0);
                    }
                    if (pullState == PULL_STATE_DOWN) {
                        headerView.setPadding(0, headerOffset + (pullDownOffset - touchStartY) / 2, 0, 0);
                    }
                    // Stores the delta, which may have been capped at 100 in the pull-further
                    // branch, for the next move's direction check.
                    pullDistance = delta;
                }
                break;
        }
        // Every event is still passed to the ListView, so normal scrolling keeps working during a
        // pull.
        return super.onTouchEvent(event);
    }

    @SuppressWarnings("deprecation")
    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(Refreshable listener) {
        this.refreshListener = listener;
        this.refreshEnabled = true;
    }
}
