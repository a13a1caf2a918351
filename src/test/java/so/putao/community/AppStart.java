/*
 * Drives the whole app from launch through every activity it opens by itself, using Phone's
 * helpers, and stops at the first screen that starts nothing new for 3 seconds. Fresh server state
 * and two phone contacts are set up first, so the run does not depend on earlier runs. At the end
 * it saves a picture of the last screen and prints its visible texts.
 */
package so.putao.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the stand-in servers, then the app from its manifest under Robolectric
 * (BaseApplication, then the launcher activity), following the screens it opens until it rests;
 * prints the texts on that screen and writes a PNG of it to target/start/screen.png.
 * Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Phone.freshServers();
        // Arguments come as name, number pairs; the call returns once the app's store lists both
        // names.
        Phone.contacts("李明", "13800138000", "王芳", "13912345678");
        Activity screen = Phone.launch();
        // peek only looks at the next started intent; next() then takes it and opens that
        // activity, so the loop follows one screen at a time until 3 seconds pass with none
        // started.
        while (Phone.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 3)) {
            screen = Phone.next();
        }
        File png = new File("target/start/screen.png");
        Phone.screenshot(screen, png);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Phone.texts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
