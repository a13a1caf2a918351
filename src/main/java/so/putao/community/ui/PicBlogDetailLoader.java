/*
 * Fetches blog detail in the background, using the status's content id and the owner id the status
 * derives from the viewer's uid. It then posts a PicBlogContentSetter to the UI thread.
 */
package so.putao.community.ui;

import android.widget.TextView;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;
import com.obvezo.core.sns.datamodel.RenrenBlog;

class PicBlogDetailLoader implements Runnable {
    final RenrenDetailActivity activity;
    final TextView textView;

    PicBlogDetailLoader(RenrenDetailActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void run() {
        RenrenBlog blog = (RenrenBlog) RenrenBusiness.getInstance().
                getDetail(activity.status.feed_type, activity.status.getContentId(),
                        activity.status.getOwnerId(activity.uid), new ErrorMsgHolder());
        // A null detail posts nothing.
        if(blog != null) {
            activity.runOnUiThread(new PicBlogContentSetter(this, blog));
        }
    }
}
