/*
 * Checks how the app reacts to broadcasts about the system. A connectivity change sets isWifi, and
 * on mobile data an alertShowPic broadcast and a warning dialog follow. Both the call service
 * after a phone-book upload and the first screen-on of the day must merge the server's profiles
 * into the local contacts table. numberSavedAgain sets up a contact whose second entry has no
 * company yet, and company reads that column straight from SQLite, so the tests wait for the
 * server's company to land on that row.
 */
package so.putao.community.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.businessbean.NativeContact;

/** What the app does when the network changes or the screen comes on. */
@RunWith(RobolectricTestRunner.class)
public class NetworkAndScreenTest {

    @Before
    public void freshServers() {
        Phone.freshServers();
    }

    @Test
    public void movingToMobileDataWarnsAboutPictures() throws Exception {
        Account.signUp("13912345678", "李雷", "13800138000");

        network(ConnectivityManager.TYPE_MOBILE);

        assertFalse(CommunityHelper.getPreferences().isWifi);
        assertEquals(1, Account.broadcasts("alertShowPic"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // texts gathers every TextView in the dialog's view tree, so the warning counts wherever
        // the layout nests it.
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您当前使用的不是WiFi网络，浏览图片会消耗较多流量"));
    }

    @Test
    public void onWifiTheStateIsKeptAndNothingIsShown() throws Exception {
        Account.signUp("13912345678", "李雷", "13800138000");

        network(ConnectivityManager.TYPE_WIFI);

        assertTrue(CommunityHelper.getPreferences().isWifi);
        assertEquals(0, Account.broadcasts("alertShowPic"));
    }

    @Test
    public void afterAnUploadTheCallServiceMergesTheServersProfilesIntoTheDatabase() throws Exception {
        NativeContact again = numberSavedAgain();
        Robolectric.buildService(PutaoCallService.class).create();

        // the contacts page's refresh uploads the phone book
        CommunityHelper.refreshContacts();

        assertTrue(Phone.until(() -> "葡萄科技".equals(company(again))));
        // A last_update_info_time above 0 shows that the merge also wrote its time stamp, and did
        // not only change the row.
        assertTrue(Account.app().getSharedPreferences("app_preferences", 0).getLong("last_update_info_time", 0) > 0);
    }

    @Test
    public void theFirstScreenOnOfTheDayMergesTheServersProfilesIntoTheDatabase() throws Exception {
        NativeContact again = numberSavedAgain();
        Account.service();

        // The broadcast goes out right after Account.service(), so the merge counts as the day's
        // first screen-on.
        Account.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));

        assertTrue(Phone.until(() -> "葡萄科技".equals(company(again))));
    }

    /** A friend with a company on the server, whose number the user saves a second time, under another name. */
    private static NativeContact numberSavedAgain() throws Exception {
        // The friend's profile on the server carries company 葡萄科技, so a merged row can be told
        // apart by that value.
        Account.friend("13800138000", "李雷", "company", "葡萄科技");
        Account.signUp("13912345678", "李雷", "13800138000");
        Phone.contacts("李雷 公司", "13800138000");
        // Two contacts are expected: the one from signUp and the second entry added by
        // Phone.contacts.
        assertTrue(Phone.until(() -> CommunityHelper.getContactStore().getContacts().size() == 2));
        NativeContact again = null;
        // Keeps the last contact named "李雷 公司". If none matches, again stays null and company()
        // throws a NullPointerException on contact.id.
        for (NativeContact contact : CommunityHelper.getContactStore().getContacts()) {
            if (contact.name.equals("李雷 公司")) {
                again = contact;
            }
        }
        // company returns null only for a row whose company is null, and "no row" when nothing
        // matched, so this proves the row exists with nothing merged yet.
        assertEquals(null, company(again));
        return again;
    }

    private static String company(NativeContact contact) {
        try (Cursor c = CommunityHelper.getDatabaseHelper().getReadableDatabase().rawQuery(
                "SELECT company FROM contacts WHERE mobileid = ?", new String[] {"" + contact.id})) {
            // "no row" stands in for a missing row, keeping it apart from a row whose company
            // column is null.
            return c.moveToFirst() ? c.getString(0) : "no row";
        }
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) Account.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the network type, subtype 0, isAvailable true and
        // the state; only type differs between the tests.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
        // The app learns of the change only from this broadcast; the shadow's new network info
        // alone would trigger nothing.
        Account.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Phone.until(() -> true);
    }

    /**
     * Walks depth-first and adds a view's own text before its children's; a view that is neither a
     * TextView nor a ViewGroup adds nothing.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
