/*
 * Opens a contact card and a home timeline, both built by SnsAccounts.friendWithPictureAndLink,
 * finds wall rows by their text, clicks each button and checks which screen the resulting intent
 * targets and which extras it carries. SnsAccounts.started() is read right after each click, so
 * each assertion sees the intent produced by that click and not an earlier one. With "{}" the card
 * comes from tapping the friend's row. With the kTimeLineModel config, the returned activity
 * itself serves as the home timeline.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.R;

/** The buttons that Status's three kinds of rows carry, each opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class StatusRowsTest {

    @Test
    public void aContactsWallRowsOpenForwardCommentPictureAndLink() throws Exception {
        // The Sina row is the one with a picture and the Renren row is the one with a link, so
        // each kind of row is tested through its own media view.
        Activity card = SnsAccounts.tapRow(SnsAccounts.friendWithPictureAndLink("{}"), "小红");

        View sina = SnsAccounts.wallRow(card, "带图的微博");
        sina.findViewById(R.id.wallForwardBtn).performClick();
        assertEquals(WeiboForwardActivity.class.getName(), SnsAccounts.started().getComponent().getClassName());
        sina.findViewById(R.id.wallCommentBtn).performClick();
        assertEquals(WeiboCommentActivity.class.getName(), SnsAccounts.started().getComponent().getClassName());
        sina.findViewById(R.id.image1).performClick();
        Intent picture = SnsAccounts.started();
        assertEquals(ShowImageActivity.class.getName(), picture.getComponent().getClassName());
        // Only the suffix is checked, so the stub server's host does not affect the result; the
        // picture view is handed the middle-size picture.
        assertTrue(picture.getStringExtra("bmiddle_pic").endsWith("/bmiddle"));

        View renren = SnsAccounts.wallRow(card, "好文章");
        renren.findViewById(R.id.wallForwardBtn).performClick();
        assertEquals(RenrenShareActivity.class.getName(), SnsAccounts.started().getComponent().getClassName());
        renren.findViewById(R.id.wallCommentBtn).performClick();
        assertEquals(RenrenCommentActivity.class.getName(), SnsAccounts.started().getComponent().getClassName());
        // Clicking the shared article's body opens the link viewer with its address, and the row's
        // text is passed on as the title.
        renren.findViewById(R.id.source_content_content).performClick();
        Intent link = SnsAccounts.started();
        assertEquals(LinkViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://android1.server.example/stub/files/article", link.getStringExtra("url"));
        assertEquals("好文章", link.getStringExtra("title"));
    }

    @Test
    public void aHomeTimelineRowOpensTheCommentScreenAndTheAuthorsCard() throws Exception {
        Activity home = SnsAccounts.friendWithPictureAndLink("{\"kTimeLineModel\":1}");
        View row = SnsAccounts.wallRow(home, "带图的微博");

        row.findViewById(R.id.comment).performClick();
        Intent comment = SnsAccounts.started();
        assertEquals(WeiboCommentActivity.class.getName(), comment.getComponent().getClassName());
        // The default of 0 makes a missing sns_type extra fail the check, so the comment screen
        // must be told it is a Sina post (1).
        assertEquals(1, comment.getIntExtra("sns_type", 0));
        row.findViewById(R.id.icon).performClick();
        Intent card = SnsAccounts.started();
        assertEquals(CardActivity.class.getName(), card.getComponent().getClassName());
        // The author's icon passes the contact as a serialized NativeContact, and the card is
        // expected to be for the post's author.
        assertEquals("小红", ((so.putao.community.businessbean.NativeContact) card.getSerializableExtra("contact")).name);
    }
}
