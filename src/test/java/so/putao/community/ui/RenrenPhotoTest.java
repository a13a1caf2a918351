/*
 * Drives a friend's Renren photo from end to end on the emulated phone. Accounts and a friend are
 * seeded through SnsAccounts, and a photo post plus one earlier comment are put on the Renren
 * stub. The user then signs in and taps the photo's timeline row. From the photo screen the test
 * sends a comment, opens the comment list and saves the image. It checks the stub's stored posts,
 * the texts on screen and the PNG file written to the app's save path.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;

/**
 * Native graphics mode makes BitmapFactory decode real pixels, which the width check on the saved
 * PNG relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenrenPhotoTest {

    @Test
    public void aFriendsPhotoIsCommentedItsCommentsListedAndItIsSavedAsPng() throws Exception {
        String token = SnsAccounts.create("{\"kTimeLineModel\":1}");
        Phone.stub("POST", "/stub/renren/users", "{\"id\":\"3002\",\"name\":\"小红\"}");
        Phone.stub("POST", "/stub/renren/follow", "{\"from\":\"3001\",\"to\":\"3002\"}");
        SnsAccounts.link(token, "小红", "13900000002", 3, "3002");
        // Timestamped one minute back; the id is read through SnsAccounts.id, which takes post_id
        // for Renren posts.
        long photo = SnsAccounts.id(Phone.stub("POST", "/stub/renren/statuses", "{\"user\":\"3002\",\"type\":\"photo\",\"text\":\"海边\",\"time\":"
                + (System.currentTimeMillis() - 60000) + "}"));
        SnsAccounts.comment("renren", "3002", photo, "第一条");

        RenrenPicItemDetailActivity album = (RenrenPicItemDetailActivity) SnsAccounts.tapRow(SnsAccounts.signIn(), "上传了1张照片至 手机相册");
        assertTrue(Phone.until(() -> album.gallery.getAdapter() != null && album.gallery.getAdapter().getCount() == 1));

        album.findViewById(R.id.input_text).performClick();
        RenrenCommentActivity comment = (RenrenCommentActivity) Phone.next();
        ((EditText) comment.findViewById(R.id.input_text)).setText("好美");
        comment.findViewById(R.id.submit).performClick();
        assertTrue(Phone.until(comment::isFinishing));
        // Robolectric does not route a finished activity's result to its caller, so the comment
        // screen's code and data are handed to the album by hand before the stub is read.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivityForResult().intent,
                shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        List<JsonObject> mine = SnsAccounts.byUser("renren", SnsAccounts.RENREN);
        assertEquals("好美", mine.get(0).get("text").getAsString());
        // Only the signed-in user's own entries are listed and the new comment is the only one, so
        // index 0 is it; its root must equal the photo's id.
        assertEquals(photo, mine.get(0).get("root").getAsLong());

        album.findViewById(R.id.retween_count).performClick();
        RenrenPicDetailActivity comments = (RenrenPicDetailActivity) Phone.next();
        // The count of two covers the seeded comment and the one just sent.
        assertTrue(Phone.until(() -> Phone.texts(comments).containsAll(java.util.Arrays.asList("2条评论", "小明: 好美", "小红: 第一条"))));

        album.findViewById(R.id.save).performClick();
        assertTrue(Phone.until(album::isFinishing));
        assertEquals(album.getString(R.string.save_img_success), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(CommunityHelper.getInstance().getSavePath()).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertEquals(240, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }
}
