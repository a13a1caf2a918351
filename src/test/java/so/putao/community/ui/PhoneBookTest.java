/*
 * Checks that the phone book is uploaded to the backend and that the reply marks contacts who use
 * the app. The phone book is set through Phone.contacts and the user logs in; the test then polls
 * the backend's stored contacts and the local contact store. The second test adds a contact after
 * login and expects the new entry uploaded next to the old one.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.businessbean.NativeContact;

/** The phone book goes up to the backend (2011) at login and whenever it changes; the reply marks who uses the app. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookTest {

    @Test
    public void atLoginThePhoneBookIsMatchedAndAContactWhoUsesTheAppIsMarked() throws Exception {
        Phone.freshServers();
        HomeUsers.register("13800000001", "我", "secret1");
        HomeUsers.register("13800100001", "王芳", "secret2");
        // Arguments alternate name and number: 王芳 is registered, 李明 is not.
        Phone.contacts("王芳", "13800100001", "李明", "13800138000");

        HomeUsers.phoneLogin("13800000001", "secret1");

        // Uploaded contacts are keyed by HomeUsers.summary of the number, with the name as value.
        assertTrue(Phone.until(() -> HomeUsers.user("13800000001").getAsJsonObject("contacts").size() == 2));
        JsonObject uploaded = HomeUsers.user("13800000001").getAsJsonObject("contacts");
        assertEquals("王芳", uploaded.get(HomeUsers.summary("13800100001")).getAsString());
        assertEquals("李明", uploaded.get(HomeUsers.summary("13800138000")).getAsString());
        assertTrue(Phone.until(() -> contact("王芳").isReg()));
        // Checked without waiting, since the reply that marked 王芳 has already been applied.
        assertFalse(contact("李明").isReg());
    }

    @Test
    public void aContactAddedToThePhoneBookIsUploaded() throws Exception {
        Phone.freshServers();
        HomeUsers.register("13800000001", "我", "secret1");
        HomeUsers.register("13800100001", "王芳", "secret2");
        Phone.contacts("李明", "13800138000");
        HomeUsers.phoneLogin("13800000001", "secret1");

        // Added after login, so only a change upload can carry it.
        Phone.contacts("王芳", "13800100001");

        assertTrue(Phone.until(() -> HomeUsers.user("13800000001").getAsJsonObject("contacts").has(HomeUsers.summary("13800100001"))));
        // The earlier contact must still be in the upload after the addition.
        assertTrue(HomeUsers.user("13800000001").getAsJsonObject("contacts").has(HomeUsers.summary("13800138000")));
        // The new contact may not be in the local store yet, so null is checked before isReg.
        assertTrue(Phone.until(() -> contact("王芳") != null && contact("王芳").isReg()));
    }

    private static NativeContact contact(String name) {
        // Linear search by exact name; the first match wins, and null means no such contact.
        for (NativeContact contact : CommunityHelper.getContactStore().getContacts()) {
            if (name.equals(contact.name)) {
                return contact;
            }
        }
        return null;
    }
}
