/*
 * Checks the post-detail screen against the stubbed Sina and Tencent backends. A linked friend's
 * post with 25 comments must show them 20 at a time, newest first. The last 5 are fetched once the
 * list is scrolled to position 20. Tapping a comment row opens a reply dialog, whose text must be
 * posted as a reply to that comment and appear at the top of the list. A third test follows an
 * account that the user follows but has no contact for, through its wall screen, to one of its
 * posts. Each test builds its own account, backend stubs and data before signing in.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.Phone;
import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
public class WeiboDetailTest {

    @Test
    public void aFriendsPostShowsItsCommentsPageByPageAndTakesAReply() throws Exception {
        String token = SnsAccounts.create("{\"kTimeLineModel\":1}");
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"1002\",\"name\":\"小红\"}");
        SnsAccounts.link(token, "小红", "13900000002", 1, "1002");
        long post = SnsAccounts.post("sina", "1002", "今天天气不错");
        // The array is sized 26 so that comment i sits at index i; slot 0 stays unused.
        long[] comments = new long[26];
        for (int i = 1; i <= 25; i++) {
            comments[i] = SnsAccounts.comment("sina", "1002", post, "评论" + i);
        }
        Activity home = SnsAccounts.signIn();

        WeiboDetailActivity detail = (WeiboDetailActivity) SnsAccounts.tapRow(home, "今天天气不错");
        // The first page holds 20 of the 25 comments; the other 5 must not be there yet.
        assertTrue(Phone.until(() -> detail.adapter.getCount() == 20));
        assertTrue(Phone.texts(detail).containsAll(Arrays.asList("新浪微博正文", "@小红", "今天天气不错", "小红:评论25")));
        ListView list = detail.listView;
        // Position 20 is the first row past the loaded page, and scrolling there must fetch the
        // second page, which brings the count to 25.
        list.setSelection(20);
        assertTrue(Phone.until(() -> detail.adapter.getCount() == 25));
        // Comments are newest first: comment 25 sits at index 0 and comment 1 ends up at index 24.
        assertEquals("评论1", detail.adapter.getComment(24).text);

        list.setSelection(0);
        // Waits for rows to be laid out again after the jump back to the top, so that
        // getChildAt(1) is not null.
        Phone.until(() -> list.getChildCount() > 1);
        // List position 1 is tapped, and the reply is later expected to target comments[25], which
        // is adapter index 0. So the list's first row is not a comment.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SnsAccounts.first(dialog.getWindow().getDecorView(), EditText.class).setText("谢谢你");
        dialog.findViewById(R.id.positiveButton).performClick();
        assertTrue(Phone.until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast())));
        // The reply is looked up among the signed-in user's own Sina posts. It must carry the
        // typed text and point at the comment that was tapped.
        JsonObject reply = SnsAccounts.byUser("sina", SnsAccounts.SINA).get(0);
        assertEquals("谢谢你", reply.get("text").getAsString());
        assertEquals(comments[25], reply.get("replyTo").getAsLong());
        // The reply must also appear at the top of the comments right away, without a reload.
        assertEquals("谢谢你", detail.adapter.getComment(0).text);
    }

    @Test
    public void aTencentPostPagesItsCommentsTheTencentWay() throws Exception {
        String token = SnsAccounts.create("{\"kTimeLineModel\":1}");
        Phone.stub("POST", "/stub/tencent/users", "{\"id\":\"xiaohong\",\"name\":\"小红\"}");
        SnsAccounts.link(token, "小红", "13900000002", 2, "xiaohong");
        long post = SnsAccounts.post("tencent", "xiaohong", "腾讯上的一条");
        for (int i = 1; i <= 25; i++) {
            SnsAccounts.comment("tencent", "xiaohong", post, "回复" + i);
        }
        WeiboDetailActivity detail = (WeiboDetailActivity) SnsAccounts.tapRow(SnsAccounts.signIn(), "腾讯上的一条");

        // Tencent comments must also arrive 20 and then 5, newest first, just as on Sina.
        assertTrue(Phone.until(() -> detail.adapter.getCount() == 20));
        detail.listView.setSelection(20);
        assertTrue(Phone.until(() -> detail.adapter.getCount() == 25));
        assertEquals("回复25", detail.adapter.getComment(0).text);
        assertEquals("回复1", detail.adapter.getComment(24).text);
    }

    @Test
    public void aFollowedAccountWithNoContactShowsItsWallAndOpensItsPosts() throws Exception {
        String token = SnsAccounts.create("{}");
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"1003\",\"name\":\"旅行家\"}");
        SnsAccounts.post("sina", "1003", "去了一趟西藏");
        // The backend reports that the user follows 1003 under sns_id 1, the same id the first
        // test links for Sina. The only phone contact is someone else, so this account has no
        // matching contact.
        Phone.backend("{\"action_code\":\"3005\",\"token\":\"" + token + "\",\"attention_sns_info_list\":[{\"s_id\":\"1003\","
                + "\"sns_id\":1,\"sns_name\":\"旅行家\"}]}");
        Phone.contacts("小红", "13900000002");
        Activity home = SnsAccounts.signIn();

        Activity wall = SnsAccounts.tapRow(home, "旅行家");
        // A followed account without a contact must open WeiboDetailNoProfileActivity, and its
        // posts are reached from there.
        assertTrue(wall instanceof WeiboDetailNoProfileActivity);
        WeiboDetailActivity detail = (WeiboDetailActivity) SnsAccounts.tapRow(wall, "去了一趟西藏");
        assertTrue(Phone.texts(detail).containsAll(Arrays.asList("@旅行家", "去了一趟西藏")));
    }
}
