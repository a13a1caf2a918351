/*
 * Performs one whole send: posts the text as the user's mood to the API server, then shares it,
 * with the attached image if any, to each selected platform, and to Weixin when that toggle is on.
 * Results reach the activity through mood, moodSuccess and imageBytes and through one
 * PostSendCallback per platform. It blocks on execute() and hands its ending to runOnUiThread, so
 * it belongs on a background thread.
 */
package so.putao.community.ui;

import com.obvezo.core.net.TencentWeiboApi;
import com.obvezo.core.sns.business.RenrenBusiness;

import java.io.ByteArrayInputStream;

import so.putao.community.CommunityHelper;
import so.putao.community.http.bean.PostMoodRequestData;

class PostStatusTask implements Runnable {
    final PostStatusActivity activity;
    final String text;

    PostStatusTask(PostStatusActivity postStatusActivity, String string) {
        this.activity = postStatusActivity;
        this.text = string;
    }

    @Override
    public void run() {
        try {
            final PostMoodRequestData postReq = new PostMoodRequestData(text);
            // The mood is recorded and saved only on a success reply; otherwise moodSuccess
            // becomes false, and the platform shares below go ahead either way.
            if(postReq.getObject(CommunityHelper.getApiClient()
                    .post("http://api.example/server/interface.s", postReq.getData())
                    .execute().getBody()).isSuccess()) {
                activity.mood = text;
                activity.moodSuccess = true;
                CommunityHelper.getPreferences().saveMood(text);
            } else {
                activity.moodSuccess = false;
            }
            // Every image branch below also checks bitmap, so they always send the compressed
            // bytes; the 1024-byte array only remains when no bitmap is attached.
            activity.imageBytes = new byte[1024];
            if(activity.bitmap != null) {
                activity.imageBytes = activity.compressBitmap(activity.bitmap);
            }
            // Each platform has its own try block, so an exception while sharing to one still lets
            // the later ones run.
            if(activity.sinaSelected) {
                try {
                    if(activity.bitmap != null) {
                        CommunityHelper.getPreferences().shareWithImage(text, 1, "/assets/pic.jpg", activity.imageBytes, new WeiboSendCallback(this));
                    } else {
                        CommunityHelper.getPreferences().shareText(text, 1, new WeiboTextSendCallback(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(activity.renrenSelected) {
                try {
                    if(activity.bitmap != null) {
                        RenrenBusiness.getInstance().uploadPic(activity.imageBytes, text, new RenrenSendCallback(this));
                    } else {
                        RenrenBusiness.getInstance().addStatus(text, new RenrenTextSendCallback(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(activity.qqSelected) {
                try {
                    if(activity.bitmap != null) {
                        // A failing cast of provider 2 to TencentWeiboApi lands in the catch below
                        // like any other send error.
                        TencentWeiboApi tencentWeiboApi = (TencentWeiboApi) CommunityHelper.getPreferences().getAuthProvider(2);
                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(activity.imageBytes);
                        tencentWeiboApi.postWithImageStream(activity, text, byteArrayInputStream, new TencentSendCallback(this));
                        byteArrayInputStream.close();
                    } else {
                        CommunityHelper.getPreferences().shareText(text, 2, new TencentTextSendCallback(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(activity.wxRegistered) {
                activity.shareToWeixin();
            }
        } catch(Exception e) {
            // Ignore
        } finally {
            // Posted from finally, so the finish step runs even when the mood post throws, since
            // the outer catch swallows every exception.
            activity.runOnUiThread(new SendFinishRunnable(this));
        }
    }
}
