/*
 * Lists RenrenComment items, with rows built and reused through RenrenCommentViewHolder. The
 * holder reads this adapter's activity and calls getComment. setComments replaces the list,
 * addComment creates it on first use, and each of the three mutators notifies the list.
 */
package so.putao.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvezo.core.sns.datamodel.RenrenComment;

import java.util.ArrayList;
import java.util.List;

public class RenrenCommentAdapter extends BaseAdapter {
    private final static String TAG = RenrenCommentAdapter.class.getSimpleName();

    private List<RenrenComment> comments;
    Activity activity;

    public RenrenCommentAdapter(Activity activity) {
        this.activity = activity;
    }

    public RenrenComment getComment(int pos) {
        return comments.get(pos);
    }

    public void addComment(RenrenComment comment) {
        if (comments == null)
            comments = new ArrayList<RenrenComment>();
        comments.add(comment);
        notifyDataSetChanged();
    }

    public void setComments(List<RenrenComment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Needs an existing list, because this method does not create one the way addComment does.
     */
    public void addComments(List<RenrenComment> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final RenrenCommentViewHolder holder;
        // A new holder inflates and tags its own root; a recycled view returns its holder through
        // the tag.
        if (view == null) {
            holder = new RenrenCommentViewHolder(this);
        } else {
            holder = (RenrenCommentViewHolder) view.getTag();
        }
        holder.bind(i);
        // Returns the holder's root, which for a recycled view is the convertView itself.
        return holder.getRootView();
    }
}
