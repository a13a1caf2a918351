/*
 * Checks birthdays that come from contacts' own profiles on the server. bornOn registers a
 * contact's number and stores a birthday for it, and notices logs in with that contact in the
 * phone book and opens the notices tab. From there the tests check the wall's date, age and days
 * left, the greeting SMS to a chosen number, and the morning check started through startedService.
 * They also check that opening the wall from notification 1003 resets birthdayCount. clockAt moves
 * the default time zone so that a chosen local hour is now, and restoreClock sets it back after
 * each test.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import contacts.ContactsProviderStandIn;
import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.service.PutaoService;

/** Contacts' birthdays, from their owners' profiles at the server: the notices page's tip, the wall and the greeting SMS. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayWallTest {
    /**
     * Taken before any clockAt call so restoreClock can put the JVM-wide zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreClock() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theWallShowsAComingBirthdayWithAgeWeekdayAndDaysLeft() throws Exception {
        Phone.freshServers();
        // Three days ahead and 30 years back, so the wall must show "30岁" and "还有3天".
        LocalDate next = LocalDate.now().plusDays(3);
        bornOn("13800138000", "张三", next.minusYears(30));
        Activity notices = notices(MyAccount.registered("13912345678"), "张三", "13800138000");
        assertTrue(Phone.until(() -> Phone.texts(notices).contains("1个联系人有生日信息")));

        Phone.tap(notices.getWindow().getDecorView(), "生日提醒");
        Activity wall = Phone.next();

        // The start of that day in the current default zone; the "E" pattern then gives its
        // weekday name in the default locale, as the wall shows it.
        Date day = Date.from(next.atStartOfDay(ZoneId.systemDefault()).toInstant());
        assertTrue(Phone.texts(wall).containsAll(java.util.List.of(next.getYear() + "年" + next.getMonthValue() + "月", "张三", "30岁",
                new SimpleDateFormat("E").format(day), "" + next.getDayOfMonth(), "还有3天")));
    }

    @Test
    public void aBirthdayPassedThisYearCountsTheDaysToNextYearsOne() throws Exception {
        Phone.freshServers();
        LocalDate born = LocalDate.now().minusDays(2).minusYears(30);
        bornOn("13800138000", "张三", born);
        Activity notices = notices(MyAccount.registered("13912345678"), "张三", "13800138000");
        assertTrue(Phone.until(() -> Phone.texts(notices).contains("1个联系人有生日信息")));

        Phone.tap(notices.getWindow().getDecorView(), "生日提醒");
        Activity wall = Phone.next();

        // The birthday passed two days ago, so the next one is born + 31 years. From 10 March,
        // born 8 March 30 years back gives 8 March next year, 363 days away, or 364 if a 29
        // February lies between.
        long left = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), born.plusYears(31));
        assertTrue(Phone.texts(wall).contains("还有" + left + "天"));
    }

    @Test
    public void aGreetingSmsGoesToTheChosenNumberSignedWithMyName() throws Exception {
        Phone.freshServers();
        bornOn("13700137000", "李四", LocalDate.now().plusDays(10).minusYears(25));
        Activity notices = notices(MyAccount.registered("13912345678"), "李四", "13700137000", "13600136000");
        Phone.until(() -> Phone.texts(notices).contains("1个联系人有生日信息"));
        Phone.tap(notices.getWindow().getDecorView(), "生日提醒");
        Activity wall = Phone.next();

        Phone.tap(wall.getWindow().getDecorView(), "李四");
        TextView number = ShadowDialog.getLatestDialog().findViewById(R.id.mobile_spinner);
        // Takes whichever number the dialog did not preselect, so the test proves the choice made
        // in the popup is the number used.
        String other = number.getText().toString().equals("13700137000") ? "13600136000" : "13700137000";
        number.performClick();
        Phone.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), other);
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送");

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(other, sms.getDestinationAddress());
        // The text ends with a signature after "——"; that name is expected from the registered
        // account, not typed in the dialog.
        assertEquals("祝你生日快乐，天天开心，万事如意！——王小明", sms.getText());
    }

    @Test
    public void theMorningBirthdayCheckTellsTheNoticesPage() throws Exception {
        // Set before freshServers and the sign-in, so all of them see 6 in the morning.
        clockAt(6);
        Phone.freshServers();
        bornOn("13800138000", "张三", LocalDate.now().minusYears(30));
        Activity notices = notices(MyAccount.registered("13912345678"), "张三", "13800138000");
        Phone.until(() -> Phone.texts(notices).contains("1个联系人有生日信息"));

        startedService();
        // Moves the main looper's clock on 61 seconds, so that work the service has scheduled
        // within that time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        assertTrue(Phone.until(() -> Phone.texts(notices).contains("张三、今天生日")));
        assertEquals(View.VISIBLE, notices.findViewById(R.id.notify_tips_birthday).getVisibility());
        assertEquals("1", ((TextView) notices.findViewById(R.id.notify_tips_birthday)).getText().toString());
    }

    @Test
    public void theWallOpenedFromTheNotificationMarksTheBirthdaysRead() throws Exception {
        clockAt(6);
        Phone.freshServers();
        bornOn("13800138000", "张三", LocalDate.now().minusYears(30));
        Activity notices = notices(MyAccount.registered("13912345678"), "张三", "13800138000");
        Phone.until(() -> Phone.texts(notices).contains("1个联系人有生日信息"));
        // the phone restarted since the contacts went up: the check may notify
        Phone.until(() -> CommunityHelper.uploadCounter > 0);
        // Set back to 0, so any later upload can be told apart from those before the check.
        CommunityHelper.uploadCounter = 0;
        startedService();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(Phone.until(() -> notification(1003) != null));
        assertEquals(1, CommunityHelper.getPreferences().birthdayCount);

        // Sends the notification's PendingIntent as a tap would; the next started activity must be
        // the wall.
        notification(1003).contentIntent.send();
        Activity wall = Phone.next();

        assertTrue(wall instanceof BirthdayWallActivity);
        assertEquals(0, CommunityHelper.getPreferences().birthdayCount);
        // The badge on the notices page hides only after birthdayCount reaches 0, so the wait
        // allows for a later update.
        assertTrue(Phone.until(() -> notices.findViewById(R.id.notify_tips_birthday).getVisibility() == View.GONE));
    }

    // ---- the friends, the phone and its clock ----

    /** The owner of this number registered on their phone and gave their birthday (4003). */
    static void bornOn(String mobile, String name, LocalDate birthday) {
        // The date is written as year-month-day with no zero padding, for example 1994-3-7, and
        // stored under code 4003 for the account that registered() returns.
        MyAccount.backend(MyAccount.registered(mobile, name), "4003",
                "{\"birthday\":\"" + birthday.getYear() + "-" + birthday.getMonthValue() + "-" + birthday.getDayOfMonth() + "\"}");
    }

    /** Logs in on a phone with this contact (name, numbers) and opens the notices tab once the contact's profile has come. */
    static Activity notices(String token, String name, String... numbers) throws Exception {
        ContactsProviderStandIn.addContact(RuntimeEnvironment.getApplication().getContentResolver(), name, numbers);
        // The contact store may still be null before its first load, so the size check sits behind
        // a null check.
        assertTrue(Phone.until(() -> CommunityHelper.getContactStore().getContacts() != null
                && CommunityHelper.getContactStore().getContacts().size() == 1));
        Activity home = Phone.phoneHome("13912345678", "secret1");
        // Waits until the contact's birthday has come from the server into the local database
        // before the tab is opened.
        assertTrue(Phone.until(() -> CommunityHelper.getDatabaseHelper().getContactDao().queryBirthdayContacts().getCount() == 1));
        home.findViewById(R.id.tab_notify).performClick();
        Phone.until(() -> true);
        return home;
    }

    /** PutaoService as Android creates it after the home screen's startService. */
    static void startedService() {
        // The start request that home made must be the next one for PutaoService; it is consumed
        // here before the service is built.
        assertEquals(PutaoService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Builds the service and delivers one start with flags 0 and start id 1, as Android would.
        Robolectric.buildService(PutaoService.class).create().startCommand(0, 1);
    }

    /** The phone's clock shows this hour of the day (its time zone is set so). */
    static void clockAt(int hour) {
        int utc = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        // Java's % can be negative, hence the +24 and the second %24. With hour 6 at 22 UTC:
        // (6−22)%24 = −16, +24 = 8, so the offset is 8.
        int offset = ((hour - utc) % 24 + 24) % 24;
        // Offsets above 14 are folded below zero, since zones run from −12 to +14. At 10 UTC hour
        // 6 gives 20, which becomes −4, "GMT-04:00"; %+03d always gives a sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset)));
    }

    static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the notification last posted under this id, or null if there is none, which is
        // how the callers wait for it.
        return shadowOf(manager).getNotification(id);
    }
}
