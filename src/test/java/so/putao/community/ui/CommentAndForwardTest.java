/*
 * Tests the comment and forward compose screens with the sync box ticked. One submission must
 * store two records on the stub network, both pointing at the original post and carrying the typed
 * text. The first test starts from a Sina post's detail screen and hands the composer's result
 * back to the detail by hand. The second starts from a wall row's forward button on Tencent and
 * checks the success toast. byUser reads the phone user's records back from the stub network for
 * the assertions.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.Phone;
import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
public class CommentAndForwardTest {

    @Test
    public void aCommentAlsoForwardedFromTheDetailReachesSinaAndShowsAtOnce() throws Exception {
        String token = SnsAccounts.create("{\"kTimeLineModel\":1}");
        Phone.stub("POST", "/stub/sina/users", "{\"id\":\"1002\",\"name\":\"小红\"}");
        SnsAccounts.link(token, "小红", "13900000002", 1, "1002");
        long post = SnsAccounts.post("sina", "1002", "今天天气不错");
        WeiboDetailActivity detail = (WeiboDetailActivity) SnsAccounts.tapRow(SnsAccounts.signIn(), "今天天气不错");

        detail.findViewById(R.id.comment_count).performClick();
        Activity comment = Phone.next();
        assertTrue(comment instanceof WeiboCommentActivity);
        ((EditText) comment.findViewById(R.id.input_text)).setText("是啊，出去走走");
        // Seven characters typed leave 133, so the counter counts down from 140.
        assertEquals("133", ((TextView) comment.findViewById(R.id.text_number)).getText().toString());
        ((CheckBox) comment.findViewById(R.id.sync)).setChecked(true);
        comment.findViewById(R.id.submit).performClick();
        // Waits for the composer to finish before reading server state or passing its result on.
        assertTrue(Phone.until(comment::isFinishing));
        // Robolectric does not deliver activity results itself, so the composer's result code and
        // intent are fed to the detail screen here. That hand-off is what lets the new comment and
        // counters show without a reload.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());

        List<JsonObject> mine = SnsAccounts.byUser("sina", SnsAccounts.SINA);
        assertEquals(2, mine.size());
        for (JsonObject p : mine) {
            assertEquals(post, p.get("root").getAsLong());
            assertEquals("是啊，出去走走", p.get("text").getAsString());
        }
        // Both records share root and text and differ only in kind; from the comment screen, kind
        // 2 comes first, then kind 1.
        assertEquals(2, mine.get(0).get("kind").getAsInt());
        assertEquals(1, mine.get(1).get("kind").getAsInt());
        // The detail's comment list and both counters update from the returned result, each
        // counter reading 1.
        assertEquals("是啊，出去走走", detail.adapter.getComment(0).text);
        assertEquals("1", ((TextView) detail.findViewById(R.id.comment_count)).getText().toString());
        assertEquals("1", ((TextView) detail.findViewById(R.id.forward_count)).getText().toString());
    }

    @Test
    public void aForwardAlsoCommentedFromTheWallReachesTencent() throws Exception {
        String token = SnsAccounts.create("{\"kTimeLineModel\":1}");
        Phone.stub("POST", "/stub/tencent/users", "{\"id\":\"xiaohong\",\"name\":\"小红\"}");
        SnsAccounts.link(token, "小红", "13900000002", 2, "xiaohong");
        long post = SnsAccounts.post("tencent", "xiaohong", "周末去爬山");
        Activity home = SnsAccounts.signIn();

        SnsAccounts.wallRow(home, "周末去爬山").findViewById(R.id.forward).performClick();
        Activity forward = Phone.next();
        assertTrue(forward instanceof WeiboForwardActivity);
        ((EditText) forward.findViewById(R.id.input_text)).setText("一起去");
        ((CheckBox) forward.findViewById(R.id.sync)).setChecked(true);
        forward.findViewById(R.id.submit).performClick();
        assertTrue(Phone.until(forward::isFinishing));

        assertEquals(forward.getString(R.string.forword_success), ShadowToast.getTextOfLatestToast());
        List<JsonObject> mine = SnsAccounts.byUser("tencent", SnsAccounts.TENCENT);
        assertEquals(2, mine.size());
        for (JsonObject p : mine) {
            assertEquals(post, p.get("root").getAsLong());
            assertEquals("一起去", p.get("text").getAsString());
        }
        // From the forward screen, the kinds come in the reverse order of the comment test, with
        // kind 1 first.
        assertEquals(1, mine.get(0).get("kind").getAsInt());
        assertEquals(2, mine.get(1).get("kind").getAsInt());
    }
}
