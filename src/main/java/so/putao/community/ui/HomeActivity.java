/*
 * Sets up the main screen and runs its lifecycle. onInitialized builds four tabs in a ViewPager2,
 * picks the start tab from the intent and wires the bind tips, the loading overlay and the
 * one-time guide. It also registers two broadcast receivers and starts the services and a
 * background version check. The first onResume then shows the start tab. Pages are kept in an
 * array indexed by tab number, and resume, activity results and destroy are passed on to them. The
 * static fields outlive any one instance, and each new HomeActivity overwrites loadingLayout.
 */
package so.putao.community.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obvezo.core.widget.BasePage;
import com.obvezo.core.widget.ViewPager2;

import java.util.HashMap;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.MainActivity;
import so.putao.community.R;
import so.putao.community.service.PutaoCallService;
import so.putao.community.service.PutaoService;
import so.putao.community.ui.view.FriendsFragment;
import so.putao.community.ui.view.FriendsView;
import so.putao.community.ui.view.NotifyTipsView;
import so.putao.community.ui.view.SettingView;

/**
 * The main screen: four tab pages in one frame (1 friends' news, 2 notices, 3 friends, 4
 * settings), each built on its first showing and kept. Above them sit the bind tips, the overlay
 * shown while the first relations load runs, and the first-run guide.
 */
public class HomeActivity extends MainActivity {

    /**
     * Set by the login and bind callbacks. FriendsFragment rebuilds its list the next time it is
     * shown, then clears it.
     */
    public static boolean needsRefresh;

    /**
     * s_id to avatar url of the friends just added; the friends pages play a head animation from
     * it.
     */
    public static Map<String, String> extras = new HashMap<String, String>();

    /**
     * Full-screen overlay shown while the first relations load runs.
     */
    public static View loadingLayout;

    /**
     * Built in initLoadingLayout, which onInitialized always runs. onDestroy clears all of its
     * messages and callbacks.
     */
    Handler handler;
    ProgressBar loadingProgress;
    TextView loadingText;

    ListView welcomeList;
    int[] guideImages = {
            R.drawable.gui_01, R.drawable.gui_02, R.drawable.gui_03,
            R.drawable.gui_04, R.drawable.gui_05
    };
    GuideAdapter welcomeAdapter;
    View mainGuiLayout;
    boolean welcomeShown;
    /**
     * Scroll offset of the guide list once its end is reached.
     */
    int screenWidth;
    /**
     * Height of one guide item.
     */
    int screenHeight;
    /**
     * Height of the display.
     */
    int windowHeight;
    float touchStartX;
    float touchStartY;
    float touchStartOffset;
    boolean fansChecked = true;
    boolean shareChecked = true;
    CheckBox contactsCheck;
    CheckBox autoLoginCheck;

    /**
     * The bind tips bar; a tap hides it.
     */
    View guideContactsLayout;

    private ViewPager2 tabManager;
    /**
     * Sized 5 so that a tab number is its own index. Slot 0 is never filled and stays null.
     */
    private final BasePage[] pages = new BasePage[5];
    private RadioButton[] tabButtons;
    /**
     * Set in onInitialized before initLoadingLayout reads it, and used again by the first
     * onResume.
     */
    private int startTab;
    private HomeReceiver homeReceiver;
    private ContactsSyncReceiver contactsSyncReceiver;

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        setContentView(R.layout.home);
        // Pages are shown inside the tabcontent frame of the home layout.
        tabManager = new ViewPager2(this, (FrameLayout) findViewById(android.R.id.tabcontent));
        // Tab numbers start at 1, matching the pages index and tabButtons[tab - 1].
        for (int tab = 1; tab <= 4; tab++) {
            tabManager.addTab(tab);
        }
        tabButtons = new RadioButton[]{
                (RadioButton) findViewById(R.id.tab_news), (RadioButton) findViewById(R.id.tab_notify),
                (RadioButton) findViewById(R.id.tab_friends), (RadioButton) findViewById(R.id.tab_setting)
        };
        tabButtons[0].setOnClickListener(new HomeTabOneListener(this));
        tabButtons[1].setOnClickListener(new HomeTabTwoListener(this));
        tabButtons[2].setOnClickListener(new HomeTabThreeListener(this));
        tabButtons[3].setOnClickListener(new HomeTabFourListener(this));
        // Read from the intent extra tab, defaulting to 1. Any value outside 1 to 4, such as 0 or
        // 7, falls back to 1.
        startTab = getIntent().getIntExtra("tab", 1);
        if (startTab < 1 || startTab > 4) {
            startTab = 1;
        }

        guideContactsLayout = findViewById(R.id.bind_tips);
        guideContactsLayout.setOnClickListener(new HideBannerClickListener(this));

        // Must come after startTab is set, because the overlay appears only when the start tab is
        // 1.
        initLoadingLayout();

        // The guide is shown once, unless the session disables it.
        SharedPreferences preferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
        if (!CommunityHelper.getPreferences().isGuideDisabled() && preferences.getBoolean("show_guide_home", true)) {
            initWelcomeList();
            // The flag is written false as soon as the guide opens, so the guide does not return
            // on the next launch even if it was left unfinished.
            preferences.edit().putBoolean("show_guide_home", false).commit();
        }

        homeReceiver = new HomeReceiver(this);
        IntentFilter homeFilter = new IntentFilter();
        homeFilter.addAction("action_sns_token");
        homeFilter.addAction("action_weibo_bind");
        // Both receivers are registered against this activity, and onDestroy unregisters them, so
        // they get broadcasts only while it exists.
        registerReceiver(homeReceiver, homeFilter);
        contactsSyncReceiver = new ContactsSyncReceiver(this);
        IntentFilter syncFilter = new IntentFilter();
        syncFilter.addAction("hasUploadContacts");
        syncFilter.addAction("update_info");
        registerReceiver(contactsSyncReceiver, syncFilter);

        startServices();
        // The version check runs off the main thread, in a task that holds this activity.
        CommunityHelper.runInBackground(new VersionCheckTask(this));
    }

    /**
     * The overlay shows only when the friends' news page opens before the relations are loaded.
     * The first load of the linked contacts' posts hides it (HomeMessageHandler 3/4); HomeHandler's
     * message 3 hides it once the progress steps (20 to 80 %, every 2 s) have run, since with no
     * linked contact or a failed load nothing else does.
     */
    private void initLoadingLayout() {
        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.setOnClickListener(new NoOpHomeClickListener(this));
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        loadingText = (TextView) findViewById(R.id.loading_text);
        handler = new HomeHandler(this);
        // The overlay and its timers start only when the start tab is 1 and contacts are not yet
        // loaded. Otherwise nothing is queued on the handler.
        if (startTab == 1 && !CommunityHelper.getPreferences().contactsLoaded) {
            loadingLayout.setVisibility(View.VISIBLE);
            ImageView loadingImage = (ImageView) findViewById(R.id.loading_image);
            // Posted, because the animation starts only once the window is attached.
            handler.postDelayed(new AnimationStartTask(this, (AnimationDrawable) loadingImage.getBackground()), 200);
            // The call resolves to obtainMessage(int, Object), so what is 2 and obj is the boxed
            // Integer 1.
            handler.sendMessage(handler.obtainMessage(2, 1));
            // The delay is 10000 ms, so message 3 arrives 10 s after the start however the earlier
            // steps go.
            handler.sendEmptyMessageDelayed(3, 10000);
        }
    }

    /**
     * Looks views up in the content view, so it runs after setContentView. The footer is added
     * before setAdapter.
     */
    private void initWelcomeList() {
        // The display height in pixels when the guide opens; a later rotation does not update it.
        windowHeight = getWindowManager().getDefaultDisplay().getHeight();
        mainGuiLayout = findViewById(R.id.main_gui);
        mainGuiLayout.setVisibility(View.VISIBLE);
        mainGuiLayout.setOnClickListener(new NoOpHomeClickListenerTwo(this));
        welcomeList = (ListView) findViewById(R.id.welcome_list);
        // Invisible 1x1 footer after the guide pages
        TextView footer = new TextView(this);
        footer.setHeight(1);
        footer.setWidth(1);
        footer.setVisibility(View.INVISIBLE);
        welcomeList.addFooterView(footer);
        welcomeAdapter = new GuideAdapter(this);
        welcomeList.setAdapter(welcomeAdapter);
        welcomeList.setOnScrollListener(new HomeScrollListener(this));
        welcomeList.setOnTouchListener(new HomeTouchListener(this));
    }

    /**
     * The services run the notification and contact sync loop and the caller card, for a logged-in
     * user (as OpenReceiver does at boot); logging out stops them. The call card reads the call
     * settings itself.
     */
    private void startServices() {
        if (CommunityHelper.getPreferences().isLoggedIn()) {
            // Services start here only for a logged-in user. Starting a service that is already
            // running just delivers another start command to it.
            startService(new Intent(this, PutaoService.class));
            startService(new Intent(this, PutaoCallService.class));
        }
    }

    /**
     * Builds the page of a tab on its first showing; null when the tab has one already.
     */
    private BasePage createTabView(int tab) {
        // A tab that is already built returns null, and showPage passes that on, so tabManager is
        // handed each page only once.
        if (pages[tab] != null) {
            return null;
        }
        switch (tab) {
            case 1:
                pages[tab] = new FriendsFragment(this);
                break;
            case 2:
                pages[tab] = new NotifyTipsView(this);
                break;
            case 3:
                pages[tab] = new FriendsView(this);
                break;
            // Any number other than 1 to 3 builds a SettingView. A number above 4 throws, because
            // pages has only five slots.
            default:
                pages[tab] = new SettingView(this);
                break;
        }
        return pages[tab];
    }

    /**
     * Shows tab 1 to 4.
     */
    void showPage(int tab) {
        tabManager.showPage(tab, createTabView(tab), false);
        // tabButtons is zero-based, so tab 3 checks tabButtons[2], the friends button.
        tabButtons[tab - 1].setChecked(true);
    }

    /**
     * Shows the bind tips when the token of a bound account has expired.
     */
    void showBindTips(int snsId) {
        // An unbound network leaves the tips as they are.
        if (CommunityHelper.getPreferences().isSnsBound(snsId)) {
            ((TextView) guideContactsLayout).setText(R.string.sns_token_expired);
            guideContactsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The contacts changed on the server side: the current page refreshes.
     */
    void showNewSnsDialog() {
        // Null before the first showPage, and then nothing happens.
        BasePage page = tabManager.getCurrentPage();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with com.d.a.a.a in onPause; each call is given this activity.
        com.d.a.a.b(this);
        // Showing a page runs its show hook, so the first page is shown here rather than in
        // onInitialized.
        BasePage page = tabManager.getCurrentPage();
        // The first resume shows startTab, and later resumes only resume the page already on
        // screen.
        if (page == null) {
            showPage(startTab);
        } else {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.d.a.a.a(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the visible page receives results; pages built earlier but not on screen get
        // nothing.
        BasePage page = tabManager.getCurrentPage();
        if (page != null) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(homeReceiver);
        unregisterReceiver(contactsSyncReceiver);
        // Drops the pending message 3, the progress messages and the delayed animation task, so
        // none of them runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        // Slot 0 and tabs that were never shown are null and skipped.
        for (BasePage page : pages) {
            if (page != null) {
                page.onDestroy();
            }
        }
        // Called last, after the receivers and pages are released.
        super.onDestroy();
    }
}
