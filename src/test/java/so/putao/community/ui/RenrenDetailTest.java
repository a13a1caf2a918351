/*
 * Tests the Renren status detail screen with the timeline in model 1. Each test creates the
 * account and stubs a Renren friend 小红 with id 3002, whom this user's id 3001 follows. It then
 * links her to a contact, posts a status as her, and opens the detail screen from that row on the
 * home timeline. Comments load in pages, and replies, shares and comments are written back to the
 * stub Renren server. SnsAccounts.byUser reads what this user posted there, and each entry is tied
 * to the status by its root id.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import so.putao.community.Phone;
import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
public class RenrenDetailTest {

    @Test
    public void aFriendsRenrenStatusShowsItsCommentsPageByPageAndTakesAReply() throws Exception {
        String token = SnsAccounts.create("{\"kTimeLineModel\":1}");
        Phone.stub("POST", "/stub/renren/users", "{\"id\":\"3002\",\"name\":\"小红\"}");
        Phone.stub("POST", "/stub/renren/follow", "{\"from\":\"3001\",\"to\":\"3002\"}");
        SnsAccounts.link(token, "小红", "13900000002", 3, "3002");
        long post = SnsAccounts.post("renren", "3002", "人人上的新状态");
        for (int i = 1; i <= 12; i++) {
            SnsAccounts.comment("renren", "3002", post, "回帖" + i);
        }
        Activity home = SnsAccounts.signIn();

        RenrenDetailActivity detail = (RenrenDetailActivity) SnsAccounts.tapRow(home, "人人上的新状态");
        // Ten of the twelve comments arrive first. Selecting the tenth comment row, which sits
        // after the header rows, fetches the next page and brings the count to 12.
        assertTrue(Phone.texts(detail).toString(), Phone.until(() -> detail.commentAdapter.getCount() == 10));
        detail.listView.setSelection(detail.listView.getHeaderViewsCount() + 9);
        assertTrue(Phone.until(() -> detail.commentAdapter.getCount() == 12));

        // Back at the top, the test waits until rows are laid out so the first comment row exists
        // to be clicked.
        detail.listView.setSelection(0);
        Phone.until(() -> detail.listView.getChildCount() > 1);
        int first = detail.listView.getHeaderViewsCount();
        String name = detail.commentAdapter.getComment(0).getName();
        // The first comment follows the header rows, so both its child index and its position
        // equal the header count.
        detail.listView.performItemClick(detail.listView.getChildAt(first), first, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SnsAccounts.first(dialog.getWindow().getDecorView(), EditText.class).setText("同意");
        dialog.findViewById(R.id.positiveButton).performClick();
        // The sent reply is added to the list locally, which makes 13.
        assertTrue(Phone.until(() -> detail.commentAdapter.getCount() == 13));
        List<JsonObject> mine = SnsAccounts.byUser("renren", SnsAccounts.RENREN);
        assertEquals(1, mine.size());
        // The reply is posted as 回复, then the replied-to name, a colon and the typed text.
        assertEquals("回复" + name + ":同意", mine.get(0).get("text").getAsString());
        assertEquals(post, mine.get(0).get("root").getAsLong());
    }

    @Test
    public void aRenrenStatusIsSharedWithACommentAndCommentedOn() throws Exception {
        String token = SnsAccounts.create("{\"kTimeLineModel\":1}");
        Phone.stub("POST", "/stub/renren/users", "{\"id\":\"3002\",\"name\":\"小红\"}");
        Phone.stub("POST", "/stub/renren/follow", "{\"from\":\"3001\",\"to\":\"3002\"}");
        SnsAccounts.link(token, "小红", "13900000002", 3, "3002");
        long post = SnsAccounts.post("renren", "3002", "人人上的新状态");
        RenrenDetailActivity detail = (RenrenDetailActivity) SnsAccounts.tapRow(SnsAccounts.signIn(), "人人上的新状态");

        detail.findViewById(R.id.wallForwardBtn).performClick();
        RenrenShareActivity share = (RenrenShareActivity) Phone.next();
        EditText shareText = (EditText) share.findViewById(R.id.input_text);
        // The share box starts with 转自 followed by the author's name and a colon.
        assertEquals("转自小红:", shareText.getText().toString());
        shareText.append("说得好");
        // The two 说得好 entries checked below come from this share sent with the sync box checked.
        share.syncCheckBox.setChecked(true);
        share.findViewById(R.id.submit).performClick();
        assertTrue(Phone.until(share::isFinishing));

        detail.findViewById(R.id.wallCommentBtn).performClick();
        RenrenCommentActivity comment = (RenrenCommentActivity) Phone.next();
        ((EditText) comment.findViewById(R.id.input_text)).setText("再顶一下");
        comment.findViewById(R.id.submit).performClick();
        assertTrue(Phone.until(comment::isFinishing));
        // The comment screen was started for a result, which is handed back by hand here so the
        // detail screen adds the new comment to its list.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        // The adapter returns the new comment's text wrapped in quotes.
        assertEquals("\"再顶一下\"", detail.commentAdapter.getComment(detail.commentAdapter.getCount() - 1).getText());

        List<JsonObject> mine = SnsAccounts.byUser("renren", SnsAccounts.RENREN);
        assertEquals(3, mine.size());
        for (JsonObject p : mine) {
            assertEquals(post, p.get("root").getAsLong());
        }
        assertEquals("说得好", mine.get(0).get("text").getAsString());
        assertEquals("说得好", mine.get(1).get("text").getAsString());
        assertEquals("再顶一下", mine.get(2).get("text").getAsString());
    }

    @Test
    public void theFirstPictureOfASharedLinkOpensThePictureScreen() throws Exception {
        String token = SnsAccounts.create("{\"kTimeLineModel\":1}");
        Phone.stub("POST", "/stub/renren/users", "{\"id\":\"3002\",\"name\":\"小红\"}");
        Phone.stub("POST", "/stub/renren/follow", "{\"from\":\"3001\",\"to\":\"3002\"}");
        SnsAccounts.link(token, "小红", "13900000002", 3, "3002");
        JsonObject share = Phone.stub("POST", "/stub/renren/statuses", "{\"user\":\"3002\",\"type\":\"share\",\"title\":\"好文章\","
                + "\"url\":\"http://android1.server.example/stub/files/article\",\"pic\":true,\"time\":" + (System.currentTimeMillis() - 60000) + "}");
        RenrenDetailActivity detail = (RenrenDetailActivity) SnsAccounts.tapRow(SnsAccounts.signIn(), "好文章");

        detail.findViewById(R.id.image1).performClick();
        Intent picture = SnsAccounts.started();
        assertEquals(RenrenPicItemDetailActivity.class.getName(), picture.getComponent().getClassName());
        // The picture screen receives the first attachment's src as original_pic.
        assertEquals(share.getAsJsonArray("attachment").get(0).getAsJsonObject().get("src").getAsString(),
                picture.getStringExtra("original_pic"));
    }
}
