/*
 * Checks jobs that the server asks for in next_code: loading the table of phone-number areas,
 * renewing an expired token and recording contacts who joined, both as a row in the notify table
 * and, after a restart, as a badge and notification 1005. Each test signs up, sometimes arranges
 * friends on the server, runs the service and waits for its effect. Results are read straight from
 * SQLite, from UserSession or from the stub state that Phone.stub returns.
 */
package so.putao.community.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.UserSession;

/** Jobs the server asks for in a reply's next_code. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    @Before
    public void freshServers() {
        Phone.freshServers();
    }

    @Test
    public void thePhoneAreaTableComesIntoTheDatabase() throws Exception {
        Account.signUp("13912345678");

        // mobileSegmentVersion reaching "1" is the sign that the area table has been stored.
        assertTrue(Phone.until(() -> "1".equals(CommunityHelper.getPreferences().mobileSegmentVersion)));
        Map<String, String> areas = new TreeMap<String, String>();
        // Each row maps a number prefix to its area; the map is keyed by that prefix.
        try (Cursor c = CommunityHelper.getDatabaseHelper().getReadableDatabase().rawQuery("SELECT number, address FROM attribution", null)) {
            while (c.moveToNext()) {
                areas.put(c.getString(0), c.getString(1));
            }
        }
        // 1391234 is the seven-digit prefix of the signed-up number 13912345678; five rows in all
        // are expected.
        assertEquals("上海", areas.get("1391234"));
        assertEquals(5, areas.size());
    }

    @Test
    public void anExpiredTokenIsRenewed() throws Exception {
        Account.signUp("13912345678");
        UserSession session = CommunityHelper.getPreferences();
        // Gives the session a token the server does not accept, so the service's next call has to
        // renew it.
        session.setToken("expired");

        Account.service();

        assertTrue(Account.after(Duration.ofSeconds(61), () -> !"expired".equals(session.token)));
        // Besides changing locally, the new token must be a session that the server's backend
        // knows.
        assertTrue(Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonObject("sessions").has(session.token));
    }

    @Test
    public void aContactJoiningIsKeptAsANotice() throws Exception {
        Account.signUp("13912345678", "李雷", "13800138000");
        Account.friend("13800138000", "李雷");

        Account.service();

        assertTrue(Account.after(Duration.ofSeconds(61), () -> notices().length() > 0));
        // One notice of type 1 with remark "1位联系人加入了" and size 1, in the format that notices()
        // builds.
        assertEquals("1:1位联系人加入了:1", notices());
    }

    @Test
    public void aContactJoiningIsAnnouncedWithBadgeAndNotification() throws Exception {
        Account.signUp("13912345678", "李雷", "13800138000");
        Account.friend("13800138000", "李雷");
        Account.restart();

        Account.service();

        assertTrue(Account.after(Duration.ofSeconds(61), () -> Account.notification(1005) != null));
        assertEquals("你有1个联系人开通了果园，快去看看吧", Account.notification(1005));
        // The badge count of newly registered contacts must match the one friend who joined.
        assertEquals(1, CommunityHelper.getPreferences().getNewRegContactCount());
    }

    /** The stored notices as type:remark:size, one a line. */
    private static String notices() {
        StringBuilder b = new StringBuilder();
        try (Cursor c = CommunityHelper.getDatabaseHelper().getReadableDatabase().rawQuery("SELECT type, remark, size FROM notify", null)) {
            while (c.moveToNext()) {
                // The newline goes in only before the second and later rows; two rows give
                // "1:a:1\nb…", with no trailing newline. A table with no rows gives "".
                b.append(b.length() > 0 ? "\n" : "").append(c.getInt(0)).append(':').append(c.getString(1)).append(':').append(c.getInt(2));
            }
        }
        return b.toString();
    }
}
