package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import media.MediaStoreStandIn;
import so.putao.community.Phone;
import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PostStatusTest {

    @Test
    public void aMoodGoesToTheServerAndToEveryBoundNetwork() throws Exception {
        SnsAccounts.create("{}");
        PostStatusActivity post = open();
        post.findViewById(R.id.weixin).performClick();
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());

        ((EditText) post.findViewById(R.id.input_text)).setText("今天心情很好");
        assertEquals("134", ((TextView) post.findViewById(R.id.text_number)).getText().toString());
        post.findViewById(R.id.submit).performClick();
        assertTrue(Phone.until(post::isFinishing));

        assertEquals("今天心情很好", Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonObject("users")
                .entrySet().iterator().next().getValue().getAsJsonObject().get("mood").getAsString());
        for (String[] net : new String[][] {{"sina", SnsAccounts.SINA}, {"tencent", SnsAccounts.TENCENT}, {"renren", SnsAccounts.RENREN}}) {
            List<JsonObject> posts = SnsAccounts.byUser(net[0], net[1]);
            assertEquals(net[0], 1, posts.size());
            assertEquals("今天心情很好", posts.get(0).get("text").getAsString());
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已分享到 "));
    }

    @Test
    public void aMoodOverThe140LimitIsRefusedAndNothingIsPosted() throws Exception {
        SnsAccounts.create("{}");
        PostStatusActivity post = open();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 141; i++) {
            text.append('好');
        }
        ((EditText) post.findViewById(R.id.input_text)).setText(text);
        assertEquals("-1", ((TextView) post.findViewById(R.id.text_number)).getText().toString());
        post.findViewById(R.id.submit).performClick();

        assertEquals("内容超过了140个字数限制", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        Phone.until(() -> false, 1);
        assertTrue(SnsAccounts.byUser("sina", SnsAccounts.SINA).isEmpty());
    }

    @Test
    public void aPhotoFromTheCameraIsTurnedAndPostedWithTheMood() throws Exception {
        SnsAccounts.create("{}");
        PostStatusActivity post = open();
        Dialog preview = cameraPhoto(post);

        preview.findViewById(R.id.turnright).performClick();
        Phone.until(() -> post.bitmap.getWidth() == 300);
        ((TextView) preview.findViewById(R.id.close)).performClick();
        ((EditText) post.findViewById(R.id.input_text)).setText("看我拍的");
        post.findViewById(R.id.submit).performClick();
        assertTrue(Phone.texts(post).toString(), Phone.until(post::isFinishing));

        for (String[] net : new String[][] {{"sina", SnsAccounts.SINA}, {"tencent", SnsAccounts.TENCENT}, {"renren", SnsAccounts.RENREN}}) {
            List<JsonObject> posts = SnsAccounts.byUser(net[0], net[1]);
            assertEquals(net[0], 1, posts.size());
            assertEquals(net[0], "看我拍的", posts.get(0).get("text").getAsString());
            BitmapFactory.Options size = pictureSize(posts.get(0).get("pic").getAsString());
            assertEquals(net[0], 300, size.outWidth);
            assertEquals(net[0], 400, size.outHeight);
        }
    }

    @Test
    public void eachTurnTurnsThePhotoAQuarterFromWhereItStands() throws Exception {
        SnsAccounts.create("{}");
        PostStatusActivity post = open();
        Dialog preview = cameraPhoto(post);

        preview.findViewById(R.id.turnright).performClick();
        assertTrue(Phone.until(() -> post.bitmap.getWidth() == 300));
        preview.findViewById(R.id.turnright).performClick();
        assertTrue(Phone.until(() -> post.bitmap.getWidth() == 400));
        preview.findViewById(R.id.turnleft).performClick();
        assertTrue(Phone.until(() -> post.bitmap.getWidth() == 300));
    }

    @Test
    public void aPhotoPickedFromTheAlbumCanBeDeletedBeforePosting() throws Exception {
        SnsAccounts.create("{}");
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_1.jpg");
        picture.getParentFile().mkdirs();
        writeJpeg(picture, 400, 300);
        PostStatusActivity post = open();
        Uri inGallery = MediaStoreStandIn.scan(post.getContentResolver(), picture);
        post.findViewById(R.id.pic_show).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.set_group), "手机相册");
        Intent album = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(post).receiveResult(album, Activity.RESULT_OK, new Intent().setData(inGallery));
        assertEquals(400, post.bitmap.getWidth());

        TextView delete = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.save);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        ((EditText) post.findViewById(R.id.input_text)).setText("还是不发图了");
        post.findViewById(R.id.submit).performClick();
        assertTrue(Phone.until(post::isFinishing));

        List<JsonObject> posts = SnsAccounts.byUser("sina", SnsAccounts.SINA);
        assertEquals("还是不发图了", posts.get(0).get("text").getAsString());
        assertFalse(posts.get(0).has("pic"));
    }

    @Test
    public void aPictureSharedFromAnotherAppBecomesARenrenPhoto() throws Exception {
        SnsAccounts.create("{}");
        File picture = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_2.jpg");
        picture.getParentFile().mkdirs();
        writeJpeg(picture, 200, 100);
        SnsAccounts.signIn();

        Intent share = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, MediaStoreStandIn.scan(RuntimeEnvironment.getApplication().getContentResolver(), picture));
        PostStatusActivity post = (PostStatusActivity) Phone.deliver(share);
        assertEquals(200, post.bitmap.getWidth());
        post.sinaIcon.performClick();
        post.qqIcon.performClick();
        ((EditText) post.findViewById(R.id.input_text)).setText("分享一张图");
        post.findViewById(R.id.submit).performClick();
        assertTrue(Phone.until(post::isFinishing));

        assertTrue(SnsAccounts.byUser("sina", SnsAccounts.SINA).isEmpty());
        assertTrue(SnsAccounts.byUser("tencent", SnsAccounts.TENCENT).isEmpty());
        List<JsonObject> photos = SnsAccounts.byUser("renren", SnsAccounts.RENREN);
        assertEquals(1, photos.size());
        assertEquals("分享一张图", photos.get(0).get("text").getAsString());
        assertEquals(200, pictureSize(photos.get(0).get("pic").getAsString()).outWidth);
    }

    @Test
    public void anUnboundNetworkIsBoundFromTheComposerAndThenPostedTo() throws Exception {
        SnsAccounts.users();
        PostStatusActivity post = open();
        assertFalse(post.sinaSelected);

        post.sinaIcon.performClick();
        WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        String granted = Phone.redirect(shadowOf(web).getLastLoadedUrl() + "&stub_user=" + SnsAccounts.SINA);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, granted);
        assertTrue(Phone.until(() -> post.sinaSelected));
        assertEquals(post.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());

        ((EditText) post.findViewById(R.id.input_text)).setText("刚绑定新浪");
        post.findViewById(R.id.submit).performClick();
        assertTrue(Phone.until(post::isFinishing));
        assertEquals("刚绑定新浪", SnsAccounts.byUser("sina", SnsAccounts.SINA).get(0).get("text").getAsString());
    }

    /** Taps the item of the group that shows this text. */
    private static void tap(View group, String text) {
        ArrayList<View> found = new ArrayList<View>();
        group.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View item = found.get(0);
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
    }

    /** A picture as the camera saves it. */
    private static void writeJpeg(File file, int width, int height) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Takes a 400 by 300 photo with the camera from the composer: the preview dialog that opens. */
    private static Dialog cameraPhoto(PostStatusActivity post) throws Exception {
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        post.findViewById(R.id.pic_show).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.set_group), "相机拍摄");
        Intent camera = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        writeJpeg(path(post, (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 400, 300);
        shadowOf(post).receiveResult(camera, Activity.RESULT_OK, null);
        return ShadowDialog.getLatestDialog();
    }

    /** The file behind a picture's content URI, from the phone's media database. */
    private static File path(Activity activity, Uri uri) {
        try (Cursor c = activity.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    private static BitmapFactory.Options pictureSize(String url) throws Exception {
        byte[] bytes;
        try (InputStream in = new URL(url).openStream()) {
            bytes = in.readAllBytes();
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, o);
        return o;
    }

    /** Signs in and opens the composer from the home screen's post button. */
    private static PostStatusActivity open() throws Exception {
        Activity home = SnsAccounts.signIn();
        home.findViewById(R.id.sync).performClick();
        return (PostStatusActivity) Phone.next();
    }
}
