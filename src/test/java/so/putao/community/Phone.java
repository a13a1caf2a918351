/*
 * Helpers that act as the phone and its user in Robolectric runs. They fill the contacts provider,
 * let time pass on the paused main looper while background threads work, open the activities the
 * app starts and hand results back. They also drag and tap views, read the visible texts, take
 * screenshots and call the StandIn servers over HTTP. Almost everything waits through until, which
 * alternates 50 ms of looper time with 50 ms of real sleep, so posted UI work and pool threads
 * both get to run. Screens come from open, which builds and sets up an activity from an explicit
 * intent; launch, deliver and next all lead into it.
 */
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
import java.util.concurrent.ThreadPoolExecutor;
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
        // The reply of the reset hook is not used; a failed call still ends the test through
        // call's AssertionError.
        stub("POST", "/stub/reset", "{}");
    }

    /** Puts these contacts ("name", "number", …) in the phone's contacts provider and lets the app load them. */
    public static void contacts(String... nameThenNumber) {
        // Walks the arguments in pairs; an odd last name without a number is skipped.
        for (int i = 0; i + 1 < nameThenNumber.length; i += 2) {
            ContactsProviderStandIn.addContact(RuntimeEnvironment.getApplication().getContentResolver(),
                    nameThenNumber[i], nameThenNumber[i + 1]);
        }
        // The app hears of the change from the provider and reloads the phone book a second later.
        until(() -> {
            if (CommunityHelper.getContactStore().getContacts() == null) {
                return false;
            }
            List<String> names = new ArrayList<String>();
            for (so.putao.community.businessbean.NativeContact contact : CommunityHelper.getContactStore().getContacts()) {
                names.add(contact.name);
            }
            for (int i = 0; i + 1 < nameThenNumber.length; i += 2) {
                if (!names.contains(nameThenNumber[i])) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Lets time pass on the main looper (50 ms a step) and waits for background work until the condition holds, at most 15 s. */
    public static boolean until(BooleanSupplier condition) {
        return until(condition, 15);
    }

    /** Waits until no task runs on the app's pool or the AsyncTask pool, as a user's next step comes after the screen's own loading. */
    public static boolean settled() {
        // Both executors must be ThreadPoolExecutor or the casts throw. getActiveCount counts only
        // running tasks, so work that is still queued and not yet started does not delay this.
        return until(() -> ((ThreadPoolExecutor) CommunityHelper.getInstance().getExecutor()).getActiveCount() == 0
                && ((ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
    }

    /** Waits until the contact uploads queued so far went up (their pool runs one at a time, in order). */
    public static void uploaded() {
        // An empty task queued behind the uploads can finish only after all of them, so its Future
        // shows when the queue has drained.
        java.util.concurrent.Future<?> uploads = CommunityHelper.getInstance().getUploadPool().submit(() -> { });
        if (!until(uploads::isDone)) {
            throw new AssertionError("the contact uploads did not end");
        }
    }

    /** As until(condition), at most the given seconds. */
    public static boolean until(BooleanSupplier condition, int seconds) {
        // seconds × 20 rounds, each giving 50 ms of looper time and then 50 ms of sleep; 15 means
        // 300 rounds. The condition is checked after each idle, so queued UI work runs before the
        // first check. An interrupt ends the wait with false.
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
        // The package manager builds the intent from the manifest's main launcher entry, so the
        // first activity is the one the manifest names.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    /** Launches the app and goes in as a guest (先去逛逛 on the landing screen): the home screen it opens. */
    public static Activity guestHome() throws Exception {
        launch();
        // The first next() takes the screen the launcher activity opened; a tap there starts the
        // home screen, which the second next() opens.
        next().findViewById(R.id.sub_go).performClick();
        return next();
    }

    /** Launches the app and logs in with number and password (手机号登录 on the landing screen): the home screen it opens. */
    public static Activity phoneHome(String mobile, String password) throws Exception {
        launch();
        // Both the landing screen and the login screen use the id phone_login_btn; each lookup
        // runs on its own activity, so they don't clash.
        next().findViewById(R.id.phone_login_btn).performClick();
        Activity login = next();
        ((TextView) login.findViewById(R.id.phone_number)).setText(mobile);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.phone_login_btn).performClick();
        return next();
    }

    /** Registers number and password at the backend, as the app on another phone would (the SMS code read from the stand-in): the session token. */
    public static String register(String mobile, String password) {
        // The first call makes the backend record an SMS code, which the stub outbox returns for
        // this number; the second call sends it back. Any ret_code other than "0000" counts as
        // failure.
        backend("{\"action_code\":\"1001\",\"mobile\":\"" + mobile + "\",\"pass_word\":\"" + password + "\"}");
        String code = stub("GET", "/stub/sms/outbox?mobile=" + mobile, null).get("code").getAsString();
        JsonObject reply = backend("{\"action_code\":\"1002\",\"mobile\":\"" + mobile + "\",\"verification_code\":\"" + code + "\"}");
        if (!"0000".equals(reply.get("ret_code").getAsString())) {
            throw new AssertionError("registering " + mobile + " failed: " + reply);
        }
        return reply.get("token").getAsString();
    }

    /** Another app's intent (e.g. a share) delivered to the activity the manifest's filters pick, as Android would. */
    public static Activity deliver(Intent intent) throws Exception {
        // Flags 0 lets only the manifest's intent filters decide; null means nothing declared can
        // take the intent.
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            throw new AssertionError("no activity takes " + intent);
        }
        // The intent becomes explicit, because open loads the activity class by its component
        // name.
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return open(intent);
    }

    /** Waits for the app to start an activity, and brings it up as Android would. */
    public static Activity next() throws Exception {
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is opened
        // once; the one-element array carries the lambda's result out. If nothing comes within 15
        // s, the check below throws.
        until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (started[0] == null) {
            throw new AssertionError("no activity was started");
        }
        return open(started[0]);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // The intent must name a component; implicit intents reach here only through deliver,
        // which fills it in.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // until with a constant true idles the looper once (50 ms) and returns, letting work
        // posted during create and resume run.
        until(() -> true);
        return activity;
    }

    /** What Android does with an activity that has finished: pauses, stops and destroys it. */
    public static void leave(Activity activity) {
        android.app.Instrumentation instrumentation = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
        // Pause, stop, destroy is the order Android uses, so onDestroy logic such as unregistering
        // listeners runs as it would on a device.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
        until(() -> true);
    }

    /**
     * The finished activity goes away and the one that started it for a result comes back to the front, as Android
     * does: the caller is paused, gets the result, and resumes.
     */
    public static void back(Activity finished, Activity caller) {
        android.app.Instrumentation instrumentation = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
        // The caller is paused, gets onActivityResult with the finished activity's result code and
        // data, and is resumed; only then is the finished activity torn down, as Android does when
        // returning a result.
        instrumentation.callActivityOnPause(caller);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        instrumentation.callActivityOnResume(caller);
        leave(finished);
    }

    /** A finger drags down the view from its top and lets go, as for a pull-to-refresh. */
    public static void pull(View view) {
        until(() -> true);
        // Touches down at y 5, then moves in twelve steps of 50 px up to y 605, then lifts there
        // at 700 ms: a drag of 600 px.
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 5, 0));
        for (int y = 55; y <= 605; y += 50) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, 10, 605, 0));
        until(() -> true);
    }

    /** The texts a user sees on the activity's window, top to bottom, without surrounding blanks. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts a user sees in the dialog, top to bottom. */
    public static List<String> texts(android.app.Dialog dialog) {
        List<String> texts = new ArrayList<String>();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped. Non-breaking spaces are turned into plain spaces first, because
        // trim removes only characters up to U+0020.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\u00a0', ' ').trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Taps the view under root that shows this text (or the clickable row it sits in), as a finger would. */
    public static void tap(View root, String text) {
        until(() -> true);
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing on screen shows " + text);
        }
        // Climbs from the matching text to the first clickable ancestor. List rows are usually not
        // clickable themselves, so when the climb reaches an AdapterView's child the click goes
        // through performItemClick with that row's position, which counts header rows: below a
        // single header the first contact is position 1. If no clickable ancestor is found, the
        // topmost view reached gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                until(() -> true);
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        until(() -> true);
    }

    /** The shown view under this one whose text is this text, or null. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // Depth first in child order, so the first match from the top wins; only shown views are
        // searched, and surrounding blanks of the text are ignored.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1×1, because createBitmap throws on a zero size and a window never laid out has
        // size 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target folders so the file can be written on a clean checkout.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Opens the URL as the browser would (a WebView loads nothing here) and returns where its redirect leads. */
    public static String redirect(String url) {
        try {
            // Spaces are escaped by hand because the URL constructor does not encode them;
            // redirects are not followed, so the 3xx reply and its Location header stay visible.
            HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            connection.setInstanceFollowRedirects(false);
            if (connection.getResponseCode() / 100 != 3) {
                throw new AssertionError(url + " answered " + connection.getResponseCode() + " instead of a redirect");
            }
            return connection.getHeaderField("Location");
        } catch (java.io.IOException e) {
            throw new AssertionError("opening " + url + " failed", e);
        }
    }

    /** Calls a stand-in test hook (/stub/...) and returns its JSON reply. */
    public static JsonObject stub(String method, String path, String body) {
        return call(method, "http://localhost" + path, body);
    }

    /** Sends one command to the app's backend as any other client of it would (another phone), and returns its JSON reply. */
    public static JsonObject backend(String json) {
        return call("POST", "http://android1.server.example/PT_SERVER/interface.s", json);
    }

    private static JsonObject call(String method, String url, String body) {
        try {
            // NO_PROXY keeps any proxy configured for the JVM out of these calls.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            // For codes of 400 and above getInputStream throws, so the error stream is read
            // instead. A reply that is not a JSON object becomes an empty JsonObject, on which get
            // returns null.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            }
        } catch (Exception e) {
            // Any failure becomes an AssertionError naming the URL, so the calling test fails at
            // once.
            throw new AssertionError("stand-in call " + url + " failed", e);
        }
    }
}
