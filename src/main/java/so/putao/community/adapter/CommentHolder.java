/*
 * Inflates one comment row and stores itself as the row's tag, so CommentAdapter can reuse it for
 * recycled views. On bind it fills time, source and "name:text" from the adapter's comment at that
 * position.
 */
package so.putao.community.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.businessbean.SnsComment;

class CommentHolder {
	final CommentAdapter adapter;
	private View root;

	public CommentHolder(CommentAdapter commentAdapter) {
		adapter = commentAdapter;
		root = commentAdapter.activity.getLayoutInflater().inflate(
				R.layout.weibo_comment_item, null);

		root.setTag(this);
		timeView = (TextView) root.findViewById(R.id.time);
		sourceView = (TextView) root.findViewById(R.id.from);
		textView = (TextView) root.findViewById(R.id.text);
	}

	public View getView() {
		return root;
	}
	private TextView timeView;
	private TextView sourceView;
	private TextView textView;
	private SnsComment comment;
	public void bind(int position) {
		comment = adapter.getComment(position);
		timeView.setText(comment.getTime());
		// source is rendered as HTML via Html.fromHtml; a null source shows a fixed
		// unknown-program label instead.
		sourceView.setText("来自 "+ (comment.source==null?"未知程序":Html.fromHtml(comment.source)));
		textView.setText(comment.user.name + ":" + comment.text);
		
	}
}
