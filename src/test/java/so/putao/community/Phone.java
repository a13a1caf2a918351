package so.putao.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import contacts.ContactsProviderStandIn;
import standin.StandIn;

/** What the start and the tests do as the phone and its user: contacts, waiting, following screens, reading them. */
public final class Phone {

    private Phone() {
    }

    /** Starts the stand-in servers (once) and empties their state. */
    public static void freshServers() {
        StandIn.ensureStarted();
        stub("POST", "/stub/reset", "{}");
    }

    /** Puts these contacts ("name", "number", …) in the phone's contacts provider and lets the app load them. */
    public static void contacts(String... nameThenNumber) {
        for (int i = 0; i + 1 < nameThenNumber.length; i += 2) {
            ContactsProviderStandIn.addContact(RuntimeEnvironment.getApplication().getContentResolver(),
                    nameThenNumber[i], nameThenNumber[i + 1]);
        }
        CommunityHelper.getContactStore().refresh();
        until(() -> CommunityHelper.getContactStore().getContacts() != null);
    }

    /** Lets time pass on the main looper (50 ms a step) and waits for background work until the condition holds, at most 15 s. */
    public static boolean until(BooleanSupplier condition) {
        return until(condition, 15);
    }

    /** As until(condition), at most the given seconds. */
    public static boolean until(BooleanSupplier condition, int seconds) {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Launches the app as the launcher icon does, from the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /** Waits for the app to start an activity, and brings it up as Android would. */
    public static Activity next() throws Exception {
        final Intent[] started = new Intent[1];
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (started[0] == null) {
            throw new AssertionError("no activity was started");
        }
        return open(started[0]);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        until(() -> true);
        return activity;
    }

    /** The texts a user sees on the activity's window, top to bottom, without surrounding blanks. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\u00a0', ' ').trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Calls a stand-in test hook (/stub/...) and returns its JSON reply. */
    public static JsonObject stub(String method, String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost" + path).openConnection(Proxy.NO_PROXY);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError("stand-in hook " + path + " failed", e);
        }
    }
}
