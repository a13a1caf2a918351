/*
 * Posts a share message about a sync to each bound social network, on a background thread, when
 * the share check box is ticked. The text is formatted with the click listener's position. Sina
 * and Tencent posts also carry the sync_sendwb.jpg asset, and Renren gets its own status text.
 * Each network is checked and posted separately, so one that is not bound or that fails does not
 * stop the next.
 */
package so.putao.community.ui;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.renren.Renren;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.UserSession;
import com.obvezo.core.net.TencentWeiboApi;

class SyncShareTask implements Runnable
{
    final SyncWeiboClickListener owner;

    SyncShareTask(SyncWeiboClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        String content = owner.activity.getString(R.string.sync_weibotxt, owner.position);
        UserSession session = CommunityHelper.getPreferences();

        // With the box unticked nothing is posted.
        if (owner.checkBox.isChecked())
        {
            if (session.isSinaBound())
            {
                try
                {
                    // The argument 1 and the asset path go with the image stream. Exceptions here,
                    // such as a missing asset, are printed, and Tencent is still tried.
                    CommunityHelper.getPreferences().shareWithImage(content,1, "/assets/sync_sendwb.jpg",
                            owner.activity.getAssets().openFd("sync_sendwb.jpg").createInputStream());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            if (session.isTencentBound())
            {
                try
                {
                    InputStream is = owner.activity.getAssets().openFd("sync_sendwb.jpg").createInputStream();
                    // The asset is read fully in 1024-byte chunks until read() returns -1, then
                    // served again from memory as a ByteArrayInputStream.
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1)
                    {
                        bos.write(buffer, 0, len);
                    }
                    byte[] data = bos.toByteArray();

                    // The provider under key 2 is cast to TencentWeiboApi, and ShareResultListener
                    // toasts the result of that post.
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                    ((TencentWeiboApi) CommunityHelper.getPreferences().getAuthProvider(2)).postWithImageStream(owner.activity, content, inputStream, new ShareResultListener(this));
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            if (session.isRenrenBound())
            {
                // The Renren status uses sync_renrentxt with the same position; any errors are
                // collected in errorMsgHolder.
                Renren ren = new Renren();
                ErrorMsgHolder errorMsgHolder = new ErrorMsgHolder();
                ren.addStatus(owner.activity.getString(R.string.sync_renrentxt, owner.position), errorMsgHolder);
            }
        }
    }
}
