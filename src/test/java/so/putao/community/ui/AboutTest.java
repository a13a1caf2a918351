/*
 * Walks a guest from the settings tab to the about screen and checks the version text. It then
 * opens the guide list, scrolls to its last page and drags up, which must hide main_gui. Finally
 * it opens and closes the service agreement and leaves the screen with back. drag sends a plain
 * down, move and up sequence to one view.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.Phone;
import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheVersionTheGuideAndTheAgreement() throws Exception {
        Phone.freshServers();
        // A guest home, with no sign-up, is enough to reach the about screen.
        Activity home = Phone.guestHome();
        home.findViewById(R.id.tab_setting).performClick();
        home.findViewById(R.id.putao_about_text).performClick();
        Activity about = Phone.next();
        assertTrue(Phone.texts(about).contains("版本：1.0"));

        about.findViewById(R.id.versionLayout).performClick();
        Phone.until(() -> true);
        ListView guide = about.findViewById(R.id.welcome_list);
        assertTrue(guide.isShown());
        // The adapter holds 5 + 1 items; setSelection(5) below moves to the last of them.
        assertEquals(5 + 1, guide.getAdapter().getCount());
        guide.setSelection(5);
        Phone.until(() -> true);
        // An upward drag from y 1000 to 200 on the last page is what must hide main_gui.
        drag(guide, 1000, 200);
        assertEquals(View.GONE, about.findViewById(R.id.main_gui).getVisibility());

        about.findViewById(R.id.server_agreement).performClick();
        Activity agreement = Phone.next();
        assertTrue(Phone.texts(agreement).contains("这里是服务协议页面。使用本应用即表示您同意本服务协议的条款。"));
        agreement.findViewById(R.id.back).performClick();
        assertTrue(agreement.isFinishing());

        about.findViewById(R.id.back).performClick();
        assertTrue(about.isFinishing());
    }

    /** A finger pressed at fromY, moved to toY and lifted. */
    private static void drag(View view, float fromY, float toY) {
        // All three events share the down time t and follow 100 ms apart at x 100 with no meta
        // state, so the view sees one gesture.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
