/*
 * Robolectric tests of the image and link screens reached from a friend's wall.
 * SnsAccounts.friendWithPictureAndLink sets up the home screen, and tapRow and wallRow open the
 * friend's card and find a wall row. Each test taps a view in that row and checks the next
 * activity: its loaded bitmap width, its WebView URL, or its gallery adapter. The avatar screen is
 * reached directly by intent.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.CommunityHelper;
import so.putao.community.Phone;
import so.putao.community.R;

/**
 * Native graphics mode makes decoded bitmaps carry real pixel sizes, which the width checks of 240
 * rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesAndLinksTest {

    @Test
    public void aWallPictureOpensLargeThenOriginalAndIsSavedAsPng() throws Exception {
        Activity card = SnsAccounts.tapRow(SnsAccounts.friendWithPictureAndLink("{}"), "小红");
        SnsAccounts.wallRow(card, "带图的微博").findViewById(R.id.image1).performClick();
        ShowImageActivity large = (ShowImageActivity) Phone.next();
        // The large view counts as loaded only once its bitmap is 240 wide; before that width
        // returns 0.
        assertTrue(Phone.until(() -> width((ImageView) large.findViewById(R.id.image)) == 240));

        large.findViewById(R.id.original_img).performClick();
        ShowOriginalImageActivity original = (ShowOriginalImageActivity) Phone.next();
        assertTrue(Phone.until(() -> width(original.imageView) == 240));
        original.findViewById(R.id.save).performClick();
        // Saving finishes the activity, then shows the success toast. Exactly one PNG must be in
        // the save path, and it must decode to the same 240-pixel width.
        assertTrue(Phone.until(original::isFinishing));
        assertEquals(original.getString(R.string.save_img_success), ShadowToast.getTextOfLatestToast());
        // listFiles returns null when the save path is not a directory, which would fail the
        // length check.
        File[] saved = new File(CommunityHelper.getInstance().getSavePath()).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        assertEquals(240, BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void aSharedLinkOpensInTheLinkViewAndBackCloses() throws Exception {
        Activity card = SnsAccounts.tapRow(SnsAccounts.friendWithPictureAndLink("{}"), "小红");
        SnsAccounts.wallRow(card, "好文章").findViewById(R.id.source_content_content).performClick();
        LinkViewActivity link = (LinkViewActivity) Phone.next();

        assertTrue(Phone.texts(link).contains("好文章"));
        // The link view must load the shared article's URL in its WebView.
        assertEquals("http://android1.server.example/stub/files/article",
                shadowOf((WebView) link.findViewById(R.id.webviewid)).getLastLoadedUrl());
        link.findViewById(R.id.back).performClick();
        assertTrue(link.isFinishing());
    }

    @Test
    public void aRenrenPhotoOnTheWallOpensItsPictureScreen() throws Exception {
        Activity home = SnsAccounts.friendWithPictureAndLink("{}");
        // A renren status of type photo is shown on the wall as "上传了1张照片至 手机相册".
        Phone.stub("POST", "/stub/renren/statuses", "{\"user\":\"3002\",\"type\":\"photo\",\"text\":\"海边\",\"time\":"
                + System.currentTimeMillis() + "}");
        Activity card = SnsAccounts.tapRow(home, "小红");
        SnsAccounts.wallRow(card, "上传了1张照片至 手机相册").findViewById(R.id.image1).performClick();

        RenrenPicItemDetailActivity picture = (RenrenPicItemDetailActivity) Phone.next();
        // The gallery adapter is null until the pictures load, hence the null check before
        // counting.
        assertTrue(Phone.until(() -> picture.gallery.getAdapter() != null && picture.gallery.getAdapter().getCount() == 1));
    }

    /** No screen opens it today (the card's avatar tap enlarges in place): it opens by intent. */
    @Test
    public void anAvatarOpensFullScreenAndATapCloses() throws Exception {
        Phone.freshServers();
        Activity home = Phone.guestHome();
        // The picture's URL is passed in the "bmiddle_pic" extra.
        home.startActivity(new Intent(home, ShowHeadImageActivity.class)
                .putExtra("bmiddle_pic", "http://android1.server.example/stub/img/head/240"));
        ShowHeadImageActivity head = (ShowHeadImageActivity) Phone.next();

        assertTrue(Phone.until(() -> width(head.imageView) == 240));
        head.imageView.performClick();
        assertTrue(head.isFinishing());
    }

    /** Width of the picture an image view shows once loaded, else 0. */
    private static int width(ImageView view) {
        Drawable d = view.getDrawable();
        // This returns 0 when there is no bitmap yet, so Phone.until keeps polling.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null ? ((BitmapDrawable) d).getBitmap().getWidth() : 0;
    }
}
