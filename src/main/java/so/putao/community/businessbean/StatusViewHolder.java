/*
 * Caches the child views of one status row so they are looked up only once: the constructor stores
 * itself as the row's tag, which getTag then returns, and finds each widget by id.
 */
package so.putao.community.businessbean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.businessbean.base.ViewHolder;

public class StatusViewHolder extends ViewHolder {
    public View imageLayout;
    public View retweeted_layout;
    public TextView content;
    public TextView retweeted_status;
    public ImageView image;
    public ImageView retweeted_image;
    public View retweeted_imageLayout;
    public TextView time;
    public TextView forward;
    public TextView comment;
    public ImageView snsIcon;
	public TextView retweeted_forward;
	public TextView retweeted_comment;
	public TextView meSnsName;
    public ImageView wallForwardBtn;
    public ImageView wallCommentBtn;

    /**
     * Any id missing from the row layout leaves its field null, since findViewById returns null;
     * each cast assumes the view with that id is of the declared widget type, otherwise a
     * ClassCastException is thrown.
     */
    public StatusViewHolder(View parent) {
        super();
        parent.setTag(this);
        content = (TextView) parent.findViewById(R.id.content);
        image = (ImageView) parent.findViewById(R.id.image1);
        imageLayout = parent.findViewById(R.id.image1Layout);
        retweeted_layout = parent.findViewById(R.id.retweeted_layout);
        retweeted_status = (TextView) parent.findViewById(R.id.retweeted_status);
        retweeted_image = (ImageView) parent.findViewById(R.id.image2);
        retweeted_imageLayout = parent.findViewById(R.id.image2Layout);
        time = (TextView) parent.findViewById(R.id.time);
        forward = (TextView) parent.findViewById(R.id.forward_count);
        comment = (TextView) parent.findViewById(R.id.comment_count);
        snsIcon = (ImageView) parent.findViewById(R.id.snsIcon);
        retweeted_forward = (TextView) parent.findViewById(R.id.retweeted_forward);
        retweeted_comment = (TextView) parent.findViewById(R.id.retweeted_comment);
        meSnsName = (TextView) parent.findViewById(R.id.meSnsName);
        wallForwardBtn = (ImageView) parent.findViewById(R.id.wallForwardBtn);
        wallCommentBtn = (ImageView) parent.findViewById(R.id.wallCommentBtn);
    }
}
