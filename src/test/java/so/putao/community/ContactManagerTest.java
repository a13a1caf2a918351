/*
 * Starts the app on a phone whose contacts provider is filled before BaseApplication.onCreate, so
 * the load that starts with the application already sees those contacts. The test then checks what
 * the contact store delivers: one callback with the contacts that have numbers, sorted by name; a
 * map keyed by the CRC32 of each number with spaces and dashes removed; and the numbers written to
 * the app's database.
 */
package so.putao.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import contacts.ContactsProviderStandIn;
import so.putao.community.businessbean.NativeContact;

@RunWith(RobolectricTestRunner.class)
@Config(application = ContactManagerTest.PhoneWithContacts.class)
public class ContactManagerTest {

    /** The app, started on a phone whose contacts provider already holds three contacts. */
    public static class PhoneWithContacts extends BaseApplication {
        @Override
        public void onCreate() {
            // The provider must be registered and filled before super.onCreate, because the app
            // starts reading contacts while it starts.
            Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
            // One contact with two numbers, written with a space and with dashes, to show both are
            // normalised and both map to the same contact.
            ContactsProviderStandIn.addContact(getContentResolver(), "李明", "138 0013 8000", "139-1234-5678");
            ContactsProviderStandIn.addContact(getContentResolver(), "Anna", "13700000000");
            ContactsProviderStandIn.addContact(getContentResolver(), "无号码");
            super.onCreate();
        }
    }

    @Test
    public void theStartLoadsThePhoneBookAndIndexesItByMobileSummary() throws Exception {
        ContactManager store = CommunityHelper.getContactStore();
        final List<List<NativeContact>> told = new ArrayList<List<NativeContact>>();
        store.setContactsCallback(contacts -> told.add(contacts));
        // If no callback arrives, until gives up after 15 s and the size assertion below fails.
        Phone.until(() -> !told.isEmpty());

        // the contact without a number is left out; Anna sorts before Li (L)
        assertEquals(1, told.size());
        List<NativeContact> contacts = told.get(0);
        assertEquals(2, contacts.size());
        assertEquals("Anna", contacts.get(0).name);
        NativeContact li = contacts.get(1);
        assertEquals("李明", li.name);
        // numbers are matched without spaces and dashes, by the CRC32 the server uses
        assertSame(li, store.getContactMap().get(summary("13800138000")));
        assertSame(li, store.getContactMap().get(summary("13912345678")));
        // The spaced form has no key: the store removes spaces before hashing, so only the plain
        // digits match.
        assertNull(store.getContactMap().get(summary("138 0013 8000")));
        // the phone rows reach the app's database
        assertEquals(li.id, (long) CommunityHelper.getDatabaseHelper().getMobileDao().getMobileIdByMobile("13912345678"));
    }

    /**
     * CRC32 of the number's bytes as an unsigned decimal string; the numbers here are ASCII
     * digits, so the platform charset does not change the result.
     */
    private static String summary(String mobile) {
        CRC32 crc32 = new CRC32();
        crc32.update(mobile.getBytes());
        return String.valueOf(crc32.getValue());
    }
}
