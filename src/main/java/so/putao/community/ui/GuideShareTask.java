/*
 * Background step run after the first-run guide. For each bound account type, it reads the last
 * guide page's check boxes. contactsCheck gates following a fixed account, and autoLoginCheck
 * gates posting the first-time message with an image. The third account type only publishes a feed
 * when the share box is checked. The two image posts are each wrapped in a try block, so their
 * errors are printed and the later account types are still tried.
 */
package so.putao.community.ui;

import com.obvezo.core.sns.renren.Renren;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import com.obvezo.core.net.TencentWeiboApi;

class GuideShareTask implements Runnable {
    final GuideAdapter owner;

    GuideShareTask(GuideAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (CommunityHelper.getPreferences().isSinaBound()) {
            if (owner.activity.contactsCheck.isChecked()) {
                CommunityHelper.getPreferences().follow("1234567890", 1);
            }

            if (owner.activity.autoLoginCheck.isChecked()) {
                try {
                    // Streams the bundled asset to shareWithImage. markShared(1) runs only if that
                    // call returns without throwing.
                    CommunityHelper.getPreferences().shareWithImage(owner.activity.getString(R.string.firsttime_weibo), 1, "/assets/friends_sendwb.png", owner.activity.getAssets().openFd("first_sendwb.jpg").createInputStream());
                    CommunityHelper.getPreferences().markShared(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (CommunityHelper.getPreferences().isTencentBound()) {
            if (owner.activity.contactsCheck.isChecked()) {
                CommunityHelper.getPreferences().follow("sample-cn", 2);
            }

            if (owner.activity.autoLoginCheck.isChecked()) {
                try {
                    // The asset is read fully into memory in 1024-byte chunks. A fresh in-memory
                    // stream over those bytes is what gets posted.
                    InputStream is = owner.activity.getAssets().openFd("first_sendwb.jpg").createInputStream();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int readLen = 0;
                    while ((readLen = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, readLen);
                    }
                    byte[] imageBytes = baos.toByteArray();
                    ByteArrayInputStream bis = new ByteArrayInputStream(imageBytes);
                    // The auth object for id 2 is cast to TencentWeiboApi. Any exception from the
                    // cast or the post lands in the catch below.
                    TencentWeiboApi api = (TencentWeiboApi) CommunityHelper.getPreferences().getAuthProvider(2);
                    api.postWithImageStream(owner.activity, owner.activity.getString(R.string.firsttime_weibo), bis, new GuideShareCallback(this));
                    // markShared(2) runs as soon as postWithImageStream returns;
                    // GuideShareCallback ignores the later outcome.
                    CommunityHelper.getPreferences().markShared(2);
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (CommunityHelper.getPreferences().isRenrenBound()) {
            // Only the share box matters for this account type; no follow is attempted.
            if (owner.activity.autoLoginCheck.isChecked()) {
                Renren renren = new Renren();
                renren.publishFeed(owner.activity.getString(R.string.renren_publish_name), owner.activity.getString(R.string.firsttime_weibo),
                        owner.activity.getString(R.string.renren_publish_url), owner.activity.getString(R.string.renren_publish_image));
            }
        }
    }
}
