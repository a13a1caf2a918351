package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.AttentionInfo;

/** The special follow list: opened from the friends page, synced with the server, added to from contacts or a network. */
@RunWith(RobolectricTestRunner.class)
public class SpecialFollowTest {

    @Test
    public void theListBringsTheFollowsKeptAtTheServerIntoTheDatabase() throws Exception {
        Phone.freshServers();
        String elsewhere = MyAccount.registered("13912345678");
        String laoLi = sinaUser("老李");
        Activity home = logIn("13912345678");
        home.findViewById(R.id.tab_friends).performClick();
        // once the friends page has loaded the relations (and the follows with them), the account follows 老李 on another phone
        assertTrue(Phone.until(() -> CommunityHelper.getPreferences().contactsLoaded && asked("3007") > 0));
        follow(elsewhere, laoLi, "老李");

        Activity list = openFollowList(home);

        assertTrue(Phone.until(() -> Phone.texts(list).contains("老李")));
        assertEquals(laoLi, savedFollows().get(0).s_id);
    }

    @Test
    public void weiboUsersWhoMentionedMeAreSuggestedBelowTheFollows() throws Exception {
        Phone.freshServers();
        String me = sinaUser("微博小王");
        String fan = sinaUser("小赵");
        Phone.stub("POST", "/stub/sina/statuses", "{\"user\":\"" + fan + "\",\"text\":\"生日快乐 @微博小王\"}");
        Activity home = signInWithSina(me);

        Activity list = openFollowList(home);

        assertTrue(Phone.until(() -> Phone.texts(list).contains("小赵")));
        assertTrue(Phone.texts(list).contains("你可能感兴趣的人"));
    }

    @Test
    public void holdingARowAsksToUnfollowWithoutOpeningIt() throws Exception {
        Phone.freshServers();
        follow(MyAccount.registered("13912345678"), sinaUser("老李"), "老李");
        Activity list = openFollowList(logIn("13912345678"));
        Phone.until(() -> Phone.texts(list).contains("老李"));
        View row = ancestor(withText(list, "老李"), R.id.myFocusonView);
        while (shadowOf(list).getNextStartedActivity() != null) {
        }

        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(Phone.texts(ShadowDialog.getLatestDialog()).contains("确认删除特别关注？"));
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void tappingARowAgainOpensItWithTheSameTime() throws Exception {
        Phone.freshServers();
        follow(MyAccount.registered("13912345678"), sinaUser("老李"), "老李");
        Activity list = openFollowList(logIn("13912345678"));
        Phone.until(() -> Phone.texts(list).contains("老李"));
        View row = ancestor(withText(list, "老李"), R.id.myFocusonView);
        while (shadowOf(list).getNextStartedActivity() != null) {
        }

        row.performClick();
        NativeContact first = (NativeContact) shadowOf(list).getNextStartedActivity().getSerializableExtra("contact");
        row.performClick();
        NativeContact second = (NativeContact) shadowOf(list).getNextStartedActivity().getSerializableExtra("contact");

        assertEquals(first.new_weibo_time, second.new_weibo_time);
    }

    @Test
    public void aLongPressUnfollowsAtTheServerAndInTheDatabase() throws Exception {
        Phone.freshServers();
        follow(MyAccount.registered("13912345678"), sinaUser("老李"), "老李");
        Activity list = openFollowList(logIn("13912345678"));
        Phone.until(() -> Phone.texts(list).contains("老李"));

        ancestor(withText(list, "老李"), R.id.myFocusonView).performLongClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("[提示, 确认删除特别关注？, 确定, 取消]", Phone.texts(confirm).toString());
        Phone.tap(confirm.getWindow().getDecorView(), "确定");

        assertTrue(Phone.until(() -> serverFollows().size() == 0));
        assertTrue(Phone.until(() -> !Phone.texts(list).contains("老李")));
        assertEquals(0, savedFollows().size());
    }

    @Test
    public void followsDroppedOnAnotherPhoneLeaveTheDatabaseWhenTheListCloses() throws Exception {
        Phone.freshServers();
        String elsewhere = MyAccount.registered("13912345678");
        String laoLi = sinaUser("老李");
        String xiaoZhao = sinaUser("小赵");
        follow(elsewhere, laoLi, "老李");
        follow(elsewhere, xiaoZhao, "小赵");
        Activity home = logIn("13912345678");
        Activity first = openFollowList(home);
        Phone.until(() -> savedFollows().size() == 2);
        first.findViewById(R.id.back).performClick();
        Phone.leave(first);
        MyAccount.backend(elsewhere, "3006", "{\"attention_sns_info_list\":[{\"sns_id\":1,\"s_id\":\"" + xiaoZhao + "\"}]}");

        Activity second = openFollowList(home);
        Phone.until(() -> !Phone.texts(second).contains("小赵"));
        assertEquals(2, savedFollows().size());
        second.findViewById(R.id.back).performClick();
        Phone.leave(second);

        assertEquals(1, savedFollows().size());
        assertEquals(laoLi, savedFollows().get(0).s_id);
    }

    @Test
    public void anUnboundWeiboIsAuthorizedBeforeItsFriendsAreListed() throws Exception {
        Phone.freshServers();
        String me = sinaUser("微博小王");
        Phone.stub("POST", "/stub/sina/follow", "{\"from\":\"" + me + "\",\"to\":\"" + sinaUser("老李") + "\"}");
        MyAccount.registered("13912345678");
        Activity add = openAddFollow(logIn("13912345678"));

        Phone.tap(add.getWindow().getDecorView(), "从新浪微博添加");
        assertTrue(Phone.texts(ShadowDialog.getLatestDialog()).contains("不能执行该操作，请先通过微博授权"));
        Phone.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去授权");
        authorize(me);
        assertTrue(Phone.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(me, binding(1).get("s_id").getAsString());

        Phone.tap(add.getWindow().getDecorView(), "从新浪微博添加");
        Activity friends = Phone.next();
        assertTrue(Phone.until(() -> Phone.texts(friends).contains("老李")));
        assertEquals("选择新浪好友", ((TextView) friends.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aContactLinkedToWeiboIsFollowedWithItsNumber() throws Exception {
        Phone.freshServers();
        String laoLi = sinaUser("老李");
        String elsewhere = MyAccount.registered("13912345678");
        MyAccount.backend(elsewhere, "2012", "{\"sns_id\":1,\"s_id\":\"" + laoLi + "\",\"mobile_summarys\":[\"" + summary("13800138000") + "\"]}");
        Activity add = openAddFollow(logIn("13912345678"));

        Phone.tap(add.getWindow().getDecorView(), "从通讯录添加");
        Activity contacts = Phone.next();
        assertTrue(Phone.until(() -> Phone.texts(contacts).contains("张三")));
        Phone.tap(contacts.getWindow().getDecorView(), "张三");

        assertTrue(Phone.until(() -> savedFollows().size() == 1));
        assertEquals(List.of(summary("13800138000")), savedFollows().get(0).mobile_summarys);
        JsonObject followed = serverFollows().get(0).getAsJsonObject();
        assertEquals(laoLi, followed.get("s_id").getAsString());
        assertEquals(summary("13800138000"), followed.getAsJsonArray("mobile_summarys").get(0).getAsString());
        assertTrue(Phone.until(() -> Phone.texts(contacts).contains("取消关注")));
    }

    @Test
    public void aSearchedWeiboFriendIsFollowedAndShowsInTheList() throws Exception {
        Phone.freshServers();
        String me = sinaUser("微博小王");
        for (String name : new String[]{"老李", "小赵", "小钱"}) {
            Phone.stub("POST", "/stub/sina/follow", "{\"from\":\"" + me + "\",\"to\":\"" + sinaUser(name) + "\"}");
        }
        bindSina(MyAccount.registered("13912345678"), me);
        Activity home = logIn("13912345678");
        Activity list = openFollowList(home);
        Activity add = openAddFollow(list);
        Phone.tap(add.getWindow().getDecorView(), "从新浪微博添加");
        Activity friends = Phone.next();
        Phone.until(() -> Phone.texts(friends).contains("老李"));

        ((EditText) friends.findViewById(R.id.search_weibo)).setText("小");
        Phone.until(() -> !Phone.texts(friends).contains("老李"));
        assertTrue(Phone.texts(friends).containsAll(List.of("小赵", "小钱")));
        Phone.tap(friends.getWindow().getDecorView(), "小赵");

        assertTrue(Phone.until(() -> savedFollows().size() == 1));
        assertEquals("小赵", savedFollows().get(0).sns_name);
        assertEquals("小赵", serverFollows().get(0).getAsJsonObject().get("sns_name").getAsString());
        assertTrue(Phone.until(() -> Phone.texts(friends).contains("取消关注")));
        friends.findViewById(R.id.back).performClick();
        Phone.leave(friends);
        add.findViewById(R.id.back).performClick();
        Phone.back(add, list);
        assertTrue(Phone.until(() -> Phone.texts(list).contains("小赵")));
    }

    @Test
    public void tappingAFollowedTencentFriendAgainUnfollowsThem() throws Exception {
        Phone.freshServers();
        Phone.stub("POST", "/stub/tencent/users", "{\"id\":\"xiaowang\",\"name\":\"小王\"}");
        Phone.stub("POST", "/stub/tencent/users", "{\"id\":\"laoli\",\"name\":\"老李\"}");
        Phone.stub("POST", "/stub/tencent/follow", "{\"from\":\"xiaowang\",\"to\":\"laoli\"}");
        Phone.stub("POST", "/stub/tencent/follow", "{\"from\":\"laoli\",\"to\":\"xiaowang\"}");
        String elsewhere = MyAccount.registered("13912345678");
        JsonObject token = Phone.stub("POST", "/stub/tencent/token", "{\"user\":\"xiaowang\"}");
        MyAccount.backend(elsewhere, "4005", "{\"sns_id\":2,\"s_id\":\"xiaowang\",\"access_token\":\""
                + token.get("access_token").getAsString() + "&" + token.get("token_secret").getAsString() + "\"}");
        MyAccount.backend(elsewhere, "3005", "{\"attention_sns_info_list\":[{\"sns_id\":2,\"s_id\":\"laoli\",\"sns_name\":\"老李\"}]}");
        Activity list = openFollowList(logIn("13912345678"));
        Phone.until(() -> savedFollows().size() == 1);
        Activity add = openAddFollow(list);
        Phone.tap(add.getWindow().getDecorView(), "从腾讯微博添加");
        Activity friends = Phone.next();
        assertTrue(Phone.until(() -> Phone.texts(friends).containsAll(List.of("老李", "取消关注"))));

        Phone.tap(friends.getWindow().getDecorView(), "老李");

        assertTrue(Phone.until(() -> savedFollows().isEmpty()));
        assertEquals(0, serverFollows().size());
        assertTrue(Phone.until(() -> Phone.texts(friends).contains("加关注")));
    }

    @Test
    public void theIndexBarJumpsToTheFriendsUnderALetter() throws Exception {
        Phone.freshServers();
        String me = sinaUser("weibo");
        String[] names = {"Anna", "Ben", "Carl", "Dora", "Emma", "Finn", "Gina", "Hugo", "Ida", "Jack", "Kate", "Leo", "Mia", "Nora", "Zoe"};
        for (String name : names) {
            Phone.stub("POST", "/stub/sina/follow", "{\"from\":\"" + me + "\",\"to\":\"" + sinaUser(name) + "\"}");
        }
        bindSina(MyAccount.registered("13912345678"), me);
        Activity add = openAddFollow(logIn("13912345678"));
        Phone.tap(add.getWindow().getDecorView(), "从新浪微博添加");
        Activity friends = Phone.next();
        Phone.until(() -> Phone.texts(friends).contains("Anna"));

        View bar = friends.findViewById(R.id.search_weibo_bar);
        int letter = bar.getHeight() / CommunityHelper.indexLetters.length;
        float letterL = letter * List.of(CommunityHelper.indexLetters).indexOf("L") + letter / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, letterL, 0));
        Phone.until(() -> true);

        assertEquals("L", ((TextView) friends.findViewById(R.id.tips)).getText().toString());
        assertTrue(Phone.texts(friends).contains("Leo"));
        assertFalse(Phone.texts(friends).contains("Anna"));
    }

    @Test
    public void noFollowIsAddedBeyondTheSessionsMaximum() throws Exception {
        Phone.freshServers();
        String me = sinaUser("微博小王");
        Phone.stub("POST", "/stub/sina/follow", "{\"from\":\"" + me + "\",\"to\":\"" + sinaUser("老李") + "\"}");
        String elsewhere = MyAccount.registered("13912345678");
        bindSina(elsewhere, me);
        JsonArray fifty = new JsonArray();
        for (int i = 0; i < 50; i++) {
            fifty.add(JsonParser.parseString("{\"sns_id\":1,\"s_id\":\"" + (900 + i) + "\",\"sns_name\":\"关注" + i + "\"}"));
        }
        MyAccount.backend(elsewhere, "3005", "{\"attention_sns_info_list\":" + fifty + "}");
        Activity list = openFollowList(logIn("13912345678"));
        Phone.until(() -> Phone.texts(list).contains("关注0"));
        Activity add = openAddFollow(list);
        Phone.tap(add.getWindow().getDecorView(), "从新浪微博添加");
        Activity friends = Phone.next();
        Phone.until(() -> Phone.texts(friends).contains("老李"));

        Phone.tap(friends.getWindow().getDecorView(), "老李");

        assertEquals("特别订阅人数已达上限，请在特别订阅界面修改后再添加", ShadowToast.getTextOfLatestToast());
        assertEquals(50, serverFollows().size());
    }

    // ---- what the user and the other phone do ----

    /** That phone binds the Sina account (4005). */
    static void bindSina(String token, String uid) {
        String access = Phone.stub("POST", "/stub/sina/token", "{\"user\":\"" + uid + "\"}").get("access_token").getAsString();
        MyAccount.backend(token, "4005", "{\"sns_id\":1,\"s_id\":\"" + uid + "\",\"access_token\":\"" + access + "\"}");
    }

    /** That phone follows a Sina user (3005). */
    static void follow(String token, String sId, String name) {
        MyAccount.backend(token, "3005", "{\"attention_sns_info_list\":[{\"sns_id\":1,\"s_id\":\"" + sId + "\",\"sns_name\":\"" + name + "\"}]}");
    }

    /** Launches the app on a phone with one contact (张三) and logs in with number and password. */
    static Activity logIn(String mobile) throws Exception {
        Phone.contacts("张三", "13800138000");
        return Phone.phoneHome(mobile, "secret1");
    }

    /** Signs in on the landing screen with this Sina account, through the stand-in's authorize page. */
    static Activity signInWithSina(String uid) throws Exception {
        Phone.contacts("张三", "13800138000");
        Phone.launch();
        Activity landing = Phone.next();
        Phone.until(() -> landing.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        landing.findViewById(R.id.landing_sns_sina).performClick();
        authorize(uid);
        return Phone.next();
    }

    /** Plays the browser in the open authorization dialog: the stand-in's page signs the user in and redirects. */
    static void authorize(String user) {
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        String location = Phone.redirect(shadowOf(web).getLastLoadedUrl() + "&stub_user=" + user);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
    }

    /** Taps "我关注的人" on the friends page; returns the list once its sync with the server (the loading dialog) is over. */
    static Activity openFollowList(Activity home) throws Exception {
        home.findViewById(R.id.tab_friends).performClick();
        Phone.until(() -> home.findViewById(R.id.attention_weibo_tip) != null);
        ((View) home.findViewById(R.id.attention_weibo_tip).getParent()).performClick();
        Activity list = Phone.next();
        assertTrue(Phone.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
        return list;
    }

    /** Taps 添加关注 on the follow list (opened from home if that is given). */
    static Activity openAddFollow(Activity from) throws Exception {
        Activity list = from instanceof AttentionActivity ? from : openFollowList(from);
        list.findViewById(R.id.addContacts).performClick();
        return Phone.next();
    }

    static String summary(String mobile) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(mobile.getBytes());
        return "" + crc.getValue();
    }

    static String sinaUser(String name) {
        return Phone.stub("POST", "/stub/sina/users", "{\"name\":\"" + name + "\"}").get("idstr").getAsString();
    }

    static List<AttentionInfo> savedFollows() {
        return CommunityHelper.getDatabaseHelper().getAttentionDao().getAll();
    }

    /** The backend stand-in's only user. */
    static JsonObject serverUser() {
        JsonObject users = Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonObject("users");
        assertEquals(1, users.size());
        return users.entrySet().iterator().next().getValue().getAsJsonObject();
    }

    /** How many requests with this action code the backend stand-in received. */
    static long asked(String code) {
        long n = 0;
        for (var request : Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonArray("requests")) {
            n += code.equals(request.getAsJsonObject().get("action_code").getAsString()) ? 1 : 0;
        }
        return n;
    }

    static JsonArray serverFollows() {
        return serverUser().getAsJsonArray("attentions");
    }

    static JsonObject binding(int snsId) {
        for (var b : serverUser().getAsJsonArray("bsi_list")) {
            if (b.getAsJsonObject().get("sns_id").getAsInt() == snsId) {
                return b.getAsJsonObject();
            }
        }
        throw new AssertionError("no binding of sns " + snsId);
    }

    static View withText(Activity activity, String text) {
        List<View> found = new ArrayList<View>();
        find(activity.getWindow().getDecorView(), text, found);
        assertFalse("no view shows " + text, found.isEmpty());
        return found.get(0);
    }

    private static void find(View view, String text, List<View> found) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    static View ancestor(View view, int id) {
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }
}
