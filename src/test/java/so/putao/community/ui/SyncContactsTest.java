package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.KeyEvent;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.Phone;
import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
public class SyncContactsTest {

    @Test
    public void syncCopiesALinkedFriendsProfileIntoTheAddressBook() throws Exception {
        Activity sync = openSyncWithALinkedFriend();

        sync.findViewById(R.id.syncCenter).performClick();

        assertTrue(Phone.until(() -> "成功同步1个联系人资料".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(Phone.texts(sync).contains("上次同步：刚刚"));
        assertTrue(rows().containsAll(Arrays.asList("contact_event 1990-05-20", "organization 葡萄科技", "organization 北京大学",
                "email_v2 meimei@example.com", "postal-address_v2 北京海淀", "website http://weibo.com/2001", "note 简介:爱旅行",
                "note 标签:摄影", "nickname 韩梅梅微博", "photo image")));
    }

    @Test
    public void withOverwritingOffANicknameAlreadyInTheAddressBookStays() throws Exception {
        Activity sync = openSyncWithALinkedFriend();
        sync.findViewById(R.id.sync_choose).performClick();
        Activity settings = Phone.next();
        settings.findViewById(R.id.kSyncCoverInfo).performClick();
        assertTrue(Phone.until(() -> so.putao.community.CommunityHelper.getPreferences().configJson.contains("\"kSyncCoverInfo\":0")));
        settings.findViewById(R.id.back).performClick();
        ContentValues nickname = new ContentValues();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{"raw_contact_id"}, "data1=?", new String[]{"13912345678"}, null)) {
            c.moveToFirst();
            nickname.put("raw_contact_id", c.getLong(0));
        }
        nickname.put("mimetype", ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
        nickname.put("data1", "梅梅");
        nickname.put("data2", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, nickname);

        sync.findViewById(R.id.syncCenter).performClick();

        assertTrue(Phone.until(() -> "成功同步1个联系人资料".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(rows().contains("nickname 梅梅"));
        assertFalse(rows().contains("nickname 韩梅梅微博"));
    }

    @Test
    public void afterTheSyncTheUserCanTellTheirWeiboFollowers() throws Exception {
        Activity sync = openSyncWithALinkedFriend();
        sync.findViewById(R.id.syncCenter).performClick();
        assertTrue(Phone.until(() -> ShadowDialog.getLatestDialog() != null && Phone.texts(ShadowDialog.getLatestDialog()).contains("发一条微博告诉好友")));
        Dialog finished = ShadowDialog.getLatestDialog();

        finished.findViewById(R.id.positiveButton).performClick();

        assertTrue(Phone.until(() -> sinaPosts().size() == 1));
        JsonObject post = sinaPosts().get(0);
        assertEquals("3001", post.get("uid").getAsString());
        assertEquals("我刚用#葡萄#为1位联系人同步了头像和资料，通讯录焕然一新，你也来试试吧！", post.get("text").getAsString());
        assertTrue(post.has("pic"));
    }

    @Test
    public void aFieldSwitchedOffInTheSyncSettingsStaysOutOfTheAddressBook() throws Exception {
        Activity sync = openSyncWithALinkedFriend();
        sync.findViewById(R.id.sync_choose).performClick();
        Activity settings = Phone.next();
        settings.findViewById(R.id.kSyncCompany).performClick();
        assertTrue(Phone.until(() -> so.putao.community.CommunityHelper.getPreferences().configJson.contains("\"kSyncCompany\":0")));
        settings.findViewById(R.id.back).performClick();

        sync.findViewById(R.id.syncCenter).performClick();

        assertTrue(Phone.until(() -> "成功同步1个联系人资料".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(rows().contains("organization 葡萄科技"));
        assertTrue(rows().contains("email_v2 meimei@example.com"));
    }

    @Test
    public void stoppingASyncAsksFirstThenBringsTheScreenBack() throws Exception {
        Activity sync = openSyncAsGuest();

        sync.findViewById(R.id.syncCenter).performClick();
        sync.findViewById(R.id.sync_choose).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(ask).containsAll(Arrays.asList("停止同步", "同步还没有完成，确定要停止吗？")));
        ask.findViewById(R.id.positiveButton).performClick();
        Dialog stopping = ShadowDialog.getLatestDialog();
        assertTrue(Phone.texts(stopping).contains("正在停止同步…"));

        assertTrue(Phone.until(() -> !stopping.isShowing() && !ask.isShowing()));
        assertTrue(sync.findViewById(R.id.back).isShown());
        assertTrue(Phone.texts(sync).contains("上次同步：刚刚"));
    }

    @Test
    public void theBackKeyDuringASyncAsksToStopAndKeepsTheScreen() throws Exception {
        Activity sync = openSyncAsGuest();

        sync.findViewById(R.id.syncCenter).performClick();
        sync.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(Phone.texts(ShadowDialog.getLatestDialog()).contains("同步还没有完成，确定要停止吗？"));
        assertFalse(sync.isFinishing());
    }

    /** A guest opens the sync screen from the notices page. */
    private static Activity openSyncAsGuest() throws Exception {
        Phone.freshServers();
        Activity home = Phone.guestHome();
        home.findViewById(R.id.tab_notify).performClick();
        home.findViewById(R.id.weibo_tip).performClick();
        return Phone.next();
    }

    /**
     * 韩梅梅 (13912345678) uses the app with a profile and her Sina account; the user (13800138000, with a Sina account
     * of his own) has her in the phone book linked to that account. He logs in and opens the sync screen from the
     * notices page.
     */
    private static Activity openSyncWithALinkedFriend() throws Exception {
        Phone.freshServers();
        String friend = Phone.register("13912345678", "pw1234");
        Phone.backend("{\"action_code\":\"4003\",\"token\":\"" + friend + "\",\"company\":\"葡萄科技\",\"email\":\"meimei@example.com\","
                + "\"addr\":\"北京海淀\",\"school\":\"北京大学\",\"remark\":\"爱旅行\",\"tags\":[\"摄影\"],\"birthday\":\"1990-5-20\"}");
        bindSina(friend, "2001", "韩梅梅微博");
        String me = Phone.register("13800138000", "secret1");
        bindSina(me, "3001", "李雷微博");
        Phone.backend("{\"action_code\":\"2009\",\"token\":\"" + me + "\",\"batch_contact_to_snsusers\":[{\"mobile_summary\":\""
                + summary("13912345678") + "\",\"sns_id\":1,\"s_id\":\"2001\"}]}");
        Phone.contacts("韩梅梅", "13912345678");
        Activity home = Phone.phoneHome("13800138000", "secret1");
        home.findViewById(R.id.tab_notify).performClick();
        home.findViewById(R.id.weibo_tip).performClick();
        return Phone.next();
    }

    private static void bindSina(String token, String id, String name) {
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}");
        String sinaToken = Phone.stub("POST", "/stub/sina/token", "{\"user\":\"" + id + "\"}").get("access_token").getAsString();
        JsonObject reply = Phone.backend("{\"action_code\":\"4005\",\"token\":\"" + token + "\",\"sns_id\":1,\"s_id\":\"" + id
                + "\",\"access_token\":\"" + sinaToken + "\"}");
        assertEquals("0000", reply.get("ret_code").getAsString());
    }

    private static String summary(String mobile) {
        CRC32 crc = new CRC32();
        crc.update(mobile.getBytes());
        return String.valueOf(crc.getValue());
    }

    /** The phone book's data rows as the contacts provider holds them: kind and value ("photo image" for a picture). */
    private static List<String> rows() {
        List<String> rows = new ArrayList<String>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{"mimetype", "data1", "data8", "data15"}, null, null, null)) {
            while (c.moveToNext()) {
                String value = !c.isNull(3) && c.getBlob(3).length > 0 ? "image" : c.isNull(1) ? c.getString(2) : c.getString(1);
                rows.add(c.getString(0).replace("vnd.android.cursor.item/", "") + " " + value);
            }
        }
        return rows;
    }

    private static List<JsonObject> sinaPosts() {
        List<JsonObject> posts = new ArrayList<JsonObject>();
        Phone.stub("GET", "/stub/state", null).getAsJsonObject("sina").getAsJsonObject("posts").entrySet()
                .forEach(e -> posts.add(e.getValue().getAsJsonObject()));
        return posts;
    }
}
