package com.obvezo.core.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.obvezo.core.cache.BitmapCache;
import com.obvezo.core.image.loader.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.lang.ref.SoftReference;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import so.putao.community.CommunityHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    @Test
    public void downloadedBitmapIsShownThenServedFromMemoryAndDiskCache() throws Exception {
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png";
            ImageLoader loader = CommunityHelper.getInstance().getImageLoader();

            ImageView first = new ImageView(RuntimeEnvironment.getApplication());
            loader.displayImage(url, first, null, null);
            waitForBitmap(first);
            assertEquals(Color.RED, ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(4, 4));

            // from memory: shown at once, without running the looper
            ImageView second = new ImageView(RuntimeEnvironment.getApplication());
            loader.displayImage(url, second, null, null);
            assertTrue(second.getDrawable() instanceof BitmapDrawable);

            // from the disk cache the downloader wrote
            CommunityHelper.getInstance().clearMemoryCache();
            ImageView third = new ImageView(RuntimeEnvironment.getApplication());
            loader.displayImage(url, third, null, null);
            waitForBitmap(third);
            assertEquals(Color.RED, ((BitmapDrawable) third.getDrawable()).getBitmap().getPixel(4, 4));
            assertEquals(1, requests.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void trimmingTheCacheLeavesTheBitmapsItDropsDrawable() {
        BitmapCache cache = BitmapCache.getInstance();
        Bitmap shown = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        cache.putBitmap("http://pics.example/0.png", new SoftReference<Bitmap>(shown));
        for (int i = 1; i < 7; i++) {
            cache.putBitmap("http://pics.example/" + i + ".png", new SoftReference<Bitmap>(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        }

        cache.trimCache();

        assertNull(cache.getBitmap("http://pics.example/0.png"));
        assertFalse(shown.isRecycled());
    }

    /** Runs the main looper until the download's result is shown, for at most 10 s. */
    private static void waitForBitmap(ImageView view) throws InterruptedException {
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
