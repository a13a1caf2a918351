/*
 * Hosts two tab pages inside the tabcontent frame: tab 1 shows RelatedNotifyView and tab 2 shows
 * RecommendFragment. onInitialized creates only the page for the starting tab, which is the
 * recommend tab if the session has SNS friends and the related tab otherwise. The other page is
 * created when selectTab first asks for it. Activity results are passed to whichever page is
 * current, and back returns action_code 1002 to the caller.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.obvezo.core.widget.BasePage;
import com.obvezo.core.widget.ViewPager2;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.ui.view.RecommendFragment;
import so.putao.community.ui.view.RelatedNotifyView;

public class ContactToSnsFriendActivity extends MainActivity {
    private static final String LOG_TAG = ContactToSnsFriendActivity.class.getSimpleName();

    /**
     * Passes createTabView's result, which is null when the tab already has a page.
     */
    final void selectTab(int type) {
        tabManager.showPage(type, createTabView(type), false);
    }

    RadioButton recommendTab;
    RadioButton relatedTab;
    ImageButton refreshButton;
    View divider;

    ViewPager2 tabManager;

    /**
     * Lazily creates a tab's page. It returns null if ViewPager2 already holds a page for that
     * index, and any index other than 1 gets a RecommendFragment.
     */
    private BasePage createTabView(int tabIndex) {
        BasePage view;
        if (tabManager.countPages(tabIndex) > 0) {
            view = null;
        } else {
            switch (tabIndex) {
                case 1:
                    view = new RelatedNotifyView(this);
                    break;
                default:
                    view = new RecommendFragment(this);
                    break;
            }
        }
        return view;
    }

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.move_view);
        recommendTab = (RadioButton) findViewById(R.id.recommend);
        relatedTab = (RadioButton) findViewById(R.id.related);
        refreshButton = (ImageButton) findViewById(R.id.refresh);
        divider = findViewById(R.id.line_right);
        tabManager = new ViewPager2(this, (FrameLayout) findViewById(android.R.id.tabcontent));
        tabManager.addTab(1);
        tabManager.addTab(2);
        //关联按钮
        relatedTab.setOnClickListener(new SnsFriendTabOneClickListener(ContactToSnsFriendActivity.this));
        refreshButton.setOnClickListener(new SnsFriendRefreshClickListener(ContactToSnsFriendActivity.this));
        recommendTab.setOnClickListener(new SnsFriendTabTwoClickListener(ContactToSnsFriendActivity.this));
        // A positive snsFriendCount opens the recommend tab with the refresh button and divider
        // hidden. Otherwise the related tab opens with both shown, so the refresh button is
        // visible only on the related tab.
        if (CommunityHelper.getPreferences().snsFriendCount > 0) {
            RecommendFragment fragment = new RecommendFragment(this);
            tabManager.addPage(2, fragment, false);
            refreshButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            recommendTab.setChecked(true);
            relatedTab.setChecked(false);
        } else {
            RelatedNotifyView view = new RelatedNotifyView(this);
            tabManager.addPage(1, view, false);
            recommendTab.setChecked(false);
            relatedTab.setChecked(true);
            refreshButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        // Resets the stored friend tab index to 0 each time the screen is created.
        CommunityHelper.getPreferences().setFriendTabIndex(0);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Results go only to the current page. A result for a request started by the other page
        // reaches the wrong page, or none.
        tabManager.getCurrentPage().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            // Back reports action_code 1002 with RESULT_OK and consumes the key.
            intent.putExtra("action_code", 1002);
            setResult(RESULT_OK, intent);
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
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
}
