/*
 * Collects recent messages from the bound accounts into the session's messageList and hands that
 * list to AttentionActivity.updateRecentMessages. For a Sina binding it reads the timeline,
 * mentions and comments from provider 1, cast to SinaWeiboApi. For a Tencent binding it reads
 * messages from provider 2, cast to TencentWeiboApi. Results are appended in that order to the
 * existing list rather than replacing it. updateRecentMessages is called even when nothing was
 * added.
 */
package so.putao.community.ui;

import android.text.TextUtils;

import com.obvezo.core.net.TencentWeiboApi;
import com.obvezo.core.sns.SinaWeiboApi;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.CatmeMessageLine;
import so.putao.community.UserSession;

class LoadMessagesRunnable
    implements Runnable
{
    final UserSession session;
    final AttentionActivity activity;

    LoadMessagesRunnable(AttentionActivity attentionactivity, UserSession usersession)
    {
        activity = attentionactivity;
        session = usersession;
    }

    @Override
    public void run()
    {
        if (session.isSinaBound())
        {
            SinaWeiboApi weiboapi = (SinaWeiboApi)CommunityHelper.getPreferences().getAuthProvider(1);
            if (weiboapi != null)
            {
                CatmeMessageLine catmemessageline;
                CatmeMessageLine catmemessageline1;
                CatmeMessageLine catmemessageline2;
                // All three calls pass 0L and "50". Each result is appended only when its
                // error_code is empty, so one failing feed does not stop the others from being
                // added.
                catmemessageline2 = weiboapi.getTimeline(0L, "50");
                catmemessageline1 = weiboapi.getMentions(0L, "50");
                catmemessageline = weiboapi.getComments(0L, "50");
                if (TextUtils.isEmpty(catmemessageline2.error_code))
                {
                    session.messageList.addAll(catmemessageline2.messages);
                }
                if (TextUtils.isEmpty(catmemessageline1.error_code))
                {
                    session.messageList.addAll(catmemessageline1.messages);
                }
                if (TextUtils.isEmpty(catmemessageline.error_code))
                {
                    session.messageList.addAll(catmemessageline.messages);
                }
            }
        }
        if (session.isTencentBound())
        {
            TencentWeiboApi tencentweiboapi = (TencentWeiboApi)CommunityHelper.getPreferences().getAuthProvider(2);
            if (tencentweiboapi != null)
            {
                CatmeMessageLine catmemessageline3 = tencentweiboapi.getMessages(0, "0", 0L, "50");
                // The Tencent result is appended only when it is non-null, its error_code is empty
                // and its messages list is non-null.
                if (catmemessageline3 != null && TextUtils.isEmpty(catmemessageline3.error_code) && catmemessageline3.messages != null)
                {
                    session.messageList.addAll(catmemessageline3.messages);
                }
            }
        }
        activity.updateRecentMessages(session.messageList);
    }
}
