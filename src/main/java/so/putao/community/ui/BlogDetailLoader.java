/*
 * Fetches a blog's detail off the UI thread, using the activity's status feed type and source id
 * and the activity's uid. It then hands the result to a BlogContentSetter posted to the UI thread.
 */
package so.putao.community.ui;

import android.widget.TextView;

import com.obvezo.core.sns.business.ErrorMsgHolder;
import com.obvezo.core.sns.business.RenrenBusiness;
import com.obvezo.core.sns.datamodel.RenrenBlog;

class BlogDetailLoader implements Runnable {
    final RenrenDetailActivity activity;
    final TextView textView;

    BlogDetailLoader(RenrenDetailActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void run() {
        RenrenBlog blog = (RenrenBlog) RenrenBusiness.getInstance().
                getDetail(activity.status.feed_type, activity.status.source_id+"",
                        activity.uid, new ErrorMsgHolder());
        // A null result posts nothing, so the text view keeps its current text.
        if(blog != null) {
            activity.runOnUiThread(new BlogContentSetter(this, blog));
        }
    }
}
