/*
 * Runs on the UI thread after a blog detail loads, and renders the blog's HTML content as styled
 * text in the loader's text view.
 */
package so.putao.community.ui;

import android.text.Html;
import android.text.TextUtils;

import com.obvezo.core.sns.datamodel.RenrenBlog;

class BlogContentSetter implements Runnable {
    final BlogDetailLoader parent;
    final RenrenBlog blog;

    BlogContentSetter(BlogDetailLoader parent, RenrenBlog blog) {
        this.parent = parent;
        this.blog = blog;
    }

    @Override
    public void run() {
        // Null or empty content leaves the view's current text in place.
        if(!TextUtils.isEmpty(blog.getContent())) {
            parent.textView.setText(Html.fromHtml(blog.getContent()));
        }
    }
}
