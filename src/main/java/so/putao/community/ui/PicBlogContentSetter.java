/*
 * Runs on the UI thread after PicBlogDetailLoader fetches a blog, and sets the blog's HTML content
 * as styled text on the loader's text view.
 */
package so.putao.community.ui;

import android.text.Html;
import android.text.TextUtils;

import com.obvezo.core.sns.datamodel.RenrenBlog;

class PicBlogContentSetter implements Runnable {
    final PicBlogDetailLoader parent;
    final RenrenBlog blog;

    PicBlogContentSetter(PicBlogDetailLoader parent, RenrenBlog blog) {
        this.parent = parent;
        this.blog = blog;
    }

    @Override
    public void run() {
        // Null or empty content leaves the view unchanged.
        if(!TextUtils.isEmpty(blog.getContent())) {
            parent.textView.setText(Html.fromHtml(blog.getContent()));
        }
    }
}
