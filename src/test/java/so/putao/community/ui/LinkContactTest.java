/*
 * Robolectric tests of linking and unlinking phone contacts to SNS friends.
 * loggedInWithSinaFriends and linkedAndSynced reset the servers and set up users, Sina follows and
 * phone contacts before logging in. The tests then link through the card, the link screen (by taps
 * or by dragging) or the contact's networks list, and unlink from the card or the friends page.
 * Results are read back from the backend's relations map, keyed by HomeUsers.summary of the
 * number, and from Note rows in the contacts provider.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;

/** Linking a phone contact to a friend on an SNS (2012), and unlinking (2013). */
@RunWith(RobolectricTestRunner.class)
public class LinkContactTest {

    @Test
    public void fromThePhoneBookListAContactIsLinkedToASinaFriend() throws Exception {
        HomeActivity home = loggedInWithSinaFriends();
        home.findViewById(R.id.tab_friends).performClick();
        home.findViewById(R.id.contacts_add).performClick();
        Activity phoneBook = Phone.next();
        Phone.tap(phoneBook.getWindow().getDecorView(), "李明");
        Activity card = Phone.next();
        Phone.tap(card.getWindow().getDecorView(), "关联新浪微博");
        Activity friends = Phone.next();
        assertTrue(Phone.until(() -> Phone.texts(friends).contains("明明")));

        Phone.tap(friends.getWindow().getDecorView(), "明明");

        assertTrue(Phone.until(friends::isFinishing));
        // The backend must hold the friend's id 3003 under the summary of the contact's number.
        assertEquals("3003", link("13800138000").get("s_id").getAsString());
        Phone.back(friends, card);
        // Back on the card, the linked name replaces the "关联新浪微博" row.
        assertTrue(Phone.texts(card).contains("明明"));
        assertFalse(Phone.texts(card).contains("关联新浪微博"));
    }

    @Test
    public void unlinkingWithTheBoxTickedAlsoClearsWhatWasSyncedIntoTheAddressBook() throws Exception {
        HomeActivity home = linkedAndSynced();
        home.findViewById(R.id.contacts_add).performClick();
        Activity phoneBook = Phone.next();
        Phone.tap(phoneBook.getWindow().getDecorView(), "李明");
        Activity card = Phone.next();

        Phone.tap(card.getWindow().getDecorView(), "明明");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.sync)).setChecked(true);
        Phone.tap(dialog.getWindow().getDecorView(), "取消关联");

        assertTrue(Phone.until(() -> Phone.texts(card).contains("关联新浪微博")));
        assertFalse(HomeUsers.user("13800000001").getAsJsonObject("relations").has(HomeUsers.summary("13800138000")));
        // notes counts every Note row in the provider, so 0 shows the synced note is gone.
        assertEquals(0, notes());
        card.findViewById(R.id.back).performClick();
        Phone.back(card, phoneBook);
        phoneBook.findViewById(R.id.back).performClick();
        Phone.back(phoneBook, home);
        // After backing out to home, the friends tab no longer lists the unlinked contact.
        assertTrue(Phone.until(() -> !Phone.texts(home).contains("李明")));
    }

    @Test
    public void deletingAFriendOnTheFriendsPageRemovesItsLinksAndClearsTheSyncedData() throws Exception {
        HomeActivity home = linkedAndSynced();
        assertTrue(Phone.until(() -> Phone.texts(home).contains("李明")));

        View row = Phone.find(home.getWindow().getDecorView(), "李明");
        // The matched view is the text, so this walks up the parents to the long-clickable row.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

        // The row's links must be gone from the backend and its synced notes from the address
        // book.
        assertTrue(Phone.until(() -> !HomeUsers.user("13800000001").getAsJsonObject("relations").has(HomeUsers.summary("13800138000"))));
        assertTrue(Phone.until(() -> notes() == 0));
    }

    @Test
    public void onTheLinkScreenTappingAFriendThenAContactLinksThem() throws Exception {
        HomeActivity home = loggedInWithSinaFriends();
        home.startActivity(new Intent(home, ContactToSnsFriendActivity.class));
        Activity linking = Phone.next();
        assertTrue(Phone.until(() -> Phone.texts(linking).containsAll(Arrays.asList("明明", "李明"))));

        Phone.tap(linking.getWindow().getDecorView(), "明明");
        Phone.tap(linking.getWindow().getDecorView(), "李明");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Phone.tap(dialog.getWindow().getDecorView(), "关联");

        assertTrue(Phone.until(() -> HomeUsers.user("13800000001").getAsJsonObject("relations").has(HomeUsers.summary("13800138000"))));
        assertEquals("3003", link("13800138000").get("s_id").getAsString());
    }

    @Test
    public void onTheLinkScreenDraggingAFriendOntoAContactLinksThem() throws Exception {
        HomeActivity home = loggedInWithSinaFriends();
        home.startActivity(new Intent(home, ContactToSnsFriendActivity.class));
        Activity linking = Phone.next();
        ListView friends = (ListView) linking.findViewById(R.id.weibo_list);
        ListView contacts = (ListView) linking.findViewById(R.id.contact_list);
        // Both lists must show two rows before their child views' positions are read.
        Phone.until(() -> friends.getChildCount() == 2 && contacts.getChildCount() == 2);

        // A long press on 明明 (the second friend), then across to the left onto 李明 (the first contact).
        int fromY = friends.getChildAt(1).getTop() + 10;
        int toY = contacts.getChildAt(0).getTop() + 10;
        long t = SystemClock.uptimeMillis();
        // The press starts at x 80 on the second friend row. The move at t + 1100 ms, past the
        // long-press wait, goes left to x 20 on the first contact's row, and the release comes
        // there at t + 1200 ms.
        friends.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, fromY, 0));
        // This waits out a never-true condition with limit 1, so the long press can register
        // before the move.
        Phone.until(() -> false, 1);
        friends.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, 20, toY, 0));
        friends.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 20, toY, 0));

        assertTrue(Phone.until(() -> HomeUsers.user("13800000001").getAsJsonObject("relations").has(HomeUsers.summary("13800138000"))));
        assertEquals("3003", link("13800138000").get("s_id").getAsString());
    }

    @Test
    public void onTheContactsOwnNetworksListAFriendIsLinked() throws Exception {
        HomeActivity home = loggedInWithSinaFriends();
        // Her contact reaches sns_id 1 only after the login's data has arrived, and the list
        // screen needs that before it opens.
        assertTrue(Phone.until(() -> contact("王芳").sns_id == 1));
        home.startActivity(new Intent(home, SnsListActivity.class).putExtra("contact", contact("王芳")));
        Activity list = Phone.next();
        assertTrue(Phone.until(() -> Phone.texts(list).contains("芳芳")));

        Phone.tap(list.getWindow().getDecorView(), "芳芳");
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "关联");

        assertTrue(Phone.until(() -> HomeUsers.user("13800000001").getAsJsonObject("relations").has(HomeUsers.summary("13800100001"))));
        // She links to her own Sina id 2002, under the summary of her number.
        assertEquals("2002", link("13800100001").get("s_id").getAsString());
    }

    @Test
    public void theAddFriendsMenuOpensThePhoneBookTheRecommendationsAndFollowing() throws Exception {
        HomeActivity home = loggedInWithSinaFriends();
        home.startActivity(new Intent(home, AddFriendsActivity.class));
        Activity menu = Phone.next();

        menu.findViewById(R.id.addFromContact).performClick();
        assertTrue(Phone.next() instanceof AddContact);
        menu.findViewById(R.id.addFromRecommend).performClick();
        assertTrue(Phone.next() instanceof RecommendActivity);
        menu.findViewById(R.id.addFromFocus).performClick();
        // The follow screen starts for a result, so it is read from the for-result queue.
        assertEquals(AddAttentionActivity.class.getName(), shadowOf(menu).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * This phone's user is on Sina and follows 芳芳 (王芳's own account; she uses the app) and 明明; the phone book
     * holds 李明 and 王芳.
     */
    private static HomeActivity loggedInWithSinaFriends() throws Exception {
        Phone.freshServers();
        String me = HomeUsers.register("13800000001", "我", "secret1");
        String wang = HomeUsers.register("13800100001", "王芳", "secret2");
        HomeUsers.bind(wang, "sina", "2002", "芳芳");
        HomeUsers.bind(me, "sina", "1001", "小我");
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"3003\",\"name\":\"明明\"}");
        // Following 2002 and 3003 from 1001 makes them the user's Sina friends that the link
        // screens list.
        Phone.stub("POST", "/stub/sina/follow", "{\"from\":\"1001\",\"to\":\"2002\"}");
        Phone.stub("POST", "/stub/sina/follow", "{\"from\":\"1001\",\"to\":\"3003\"}");
        Phone.contacts("李明", "13800138000", "王芳", "13800100001");
        return HomeUsers.phoneLogin("13800000001", "secret1");
    }

    /** 李明 in the phone book is linked to the Sina account 明明, whose profile was synced into the address book. */
    private static HomeActivity linkedAndSynced() throws Exception {
        Phone.freshServers();
        String me = HomeUsers.register("13800000001", "我", "secret1");
        HomeUsers.bind(me, "sina", "1001", "小我");
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"3003\",\"name\":\"明明\"}");
        HomeUsers.link(me, "13800138000", "sina", "3003");
        Phone.contacts("李明", "13800138000");
        // This runs after Phone.contacts, since contact must find the entry to get its id.
        note("李明", "葡萄同步 明明");
        HomeActivity home = HomeUsers.phoneLogin("13800000001", "secret1");
        home.findViewById(R.id.tab_friends).performClick();
        return home;
    }

    /** The account the backend holds linked to the number in this user's phone book. */
    private static JsonObject link(String mobile) {
        JsonArray links = HomeUsers.user("13800000001").getAsJsonObject("relations").getAsJsonArray(HomeUsers.summary(mobile));
        // Only the first account linked under the number is returned; this fails if there is none.
        return links.get(0).getAsJsonObject();
    }

    private static NativeContact contact(String name) {
        for (NativeContact contact : CommunityHelper.getContactStore().getContacts()) {
            if (name.equals(contact.name)) {
                return contact;
            }
        }
        // null when no contact has the name, and note would then fail on its id.
        return null;
    }

    /** A note the app wrote into the address book when it synced the contact's profile. */
    private static void note(String name, String text) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, contact(name).id);
        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
        values.put(ContactsContract.CommonDataKinds.Note.NOTE, text);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    private static int notes() {
        // The query counts Note rows across all contacts, and try-with-resources closes the
        // cursor.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data._ID}, ContactsContract.Data.MIMETYPE + "=?",
                new String[]{ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE}, null)) {
            return cursor.getCount();
        }
    }
}
