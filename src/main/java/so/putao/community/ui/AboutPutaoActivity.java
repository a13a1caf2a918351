/*
 * Shows the about screen. onInitialized inflates the layout, puts the app's version name into the
 * version label and attaches a listener object to the version row, the agreement link, the back
 * button and the platform button. initWelcomeList is a separate, public step: it reveals the guide
 * layout and fills its list with pages from GuideAdapter2, using scroll and touch listeners that
 * get this activity. The package-private fields hold screen height and touch and scroll state next
 * to those listeners. onPause and onResume pass the activity to com.d.a.a.
 */
package so.putao.community.ui;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvezo.core.util.DeviceInfo;

import so.putao.community.MainActivity;
import so.putao.community.R;

public class AboutPutaoActivity extends MainActivity {
    private TextView versionView;
    private TextView agreementView;
    private ImageButton platformButton;
    GuideAdapter2 welcomeAdapter;
    ListView welcomeList;
    boolean isGuideShown = false;
    float touchLastY;
    float touchDownX;
    float touchDownY;
    int visibleCount;
    int scrollPosition;
    LinearLayout guiLayout;
    int screenHeight;
    int[] guiImages = {
            R.drawable.gui_01, R.drawable.gui_02, R.drawable.gui_03,
            R.drawable.gui_04, R.drawable.gui_05
    };

    @Override
    protected void onInitialized(Bundle savedInstanceState) {
        super.onInitialized(savedInstanceState);
        this.setContentView(R.layout.about_view);
        this.versionView = (TextView) this.findViewById(R.id.version);
        this.agreementView = (TextView) this.findViewById(R.id.server_agreement);
        this.platformButton = (ImageButton) this.findViewById(R.id.platform_about);
        String versionName = DeviceInfo.getVersionName(this);
        // about_version is a format string, and the version name from DeviceInfo fills its
        // placeholder.
        this.versionView.setText(this.getString(R.string.about_version, versionName));
        this.findViewById(R.id.versionLayout).setOnClickListener(new AboutPutaoClickListener(this));
        this.agreementView.setOnClickListener(new OpenAgreementClickListener(this));
        this.findViewById(R.id.back).setOnClickListener(new AboutPutaoClickListener2(this));
        this.platformButton.setOnClickListener(new PlatformAboutClickListener(this));
    }

    public void initWelcomeList() {
        WindowManager wm = this.getWindowManager();
        // The default Display's height is in pixels and follows the current orientation, so
        // rotating the screen changes this value.
        this.screenHeight = wm.getDefaultDisplay().getHeight();
        this.guiLayout = (LinearLayout) findViewById(R.id.main_gui);
        this.guiLayout.setVisibility(View.VISIBLE);
        // This finds the list inside the guide layout that was made visible just above.
        this.welcomeList = (ListView) findViewById(R.id.welcome_list);
        // Invisible 1x1 footer appended after the guide pages
        TextView helper1 = new TextView(this);
        helper1.setHeight(1);
        helper1.setWidth(1);
        // Unlike GONE, INVISIBLE keeps the footer's 1x1 space in the list.
        helper1.setVisibility(View.INVISIBLE);
        // The footer is added before setAdapter because older ListView releases reject
        // addFooterView once an adapter is set.
        this.welcomeList.addFooterView(helper1);
        this.welcomeAdapter = new GuideAdapter2(this);
        this.welcomeList.setAdapter(this.welcomeAdapter);
        this.welcomeList.setOnScrollListener(new AboutScrollListener(this));
        this.welcomeList.setOnTouchListener(new AboutPutaoTouchListener(this));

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

    public void showNewSnsDialog() {
        // Only closes the activity; no dialog is shown.
        this.finish();
    }
}
