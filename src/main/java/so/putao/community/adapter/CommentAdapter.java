/*
 * Holds the comment list for a list view. setComments replaces the list, addComment puts one
 * comment at the top and creates the list if none exists, and appendComments adds a page at the
 * end. Each of them refreshes the view. getView takes the CommentHolder from a recycled row's tag
 * or creates one, then binds the position.
 */
package so.putao.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.businessbean.SnsComment;

/**
 * 微博评论列表
 */
public class CommentAdapter extends BaseAdapter {
	private static final String TAG = CommentAdapter.class.getSimpleName();

	private List<SnsComment> comments;
	Activity activity;

	public CommentAdapter(Activity activity) {
		this.activity = activity;
	}

	public SnsComment getComment(int position) {
		return comments.get(position);
	}

	public void setComments(List<SnsComment> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	public void addComment(SnsComment comment) {
		if (comments == null) {
			comments = new ArrayList<SnsComment>();
		}
		// Index 0 places the newest comment first.
		comments.add(0, comment);
		notifyDataSetChanged();
	}

	public void appendComments(List<SnsComment> data) {
		// Needs a list from setComments or addComment first; on a null list addAll throws.
		comments.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getComment(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentHolder holder;
		if(convertView==null) {
			holder=new CommentHolder(this);
		} else {
			holder=(CommentHolder) convertView.getTag();
		}
		holder.bind(position);
		return holder.getView();
	}
}
