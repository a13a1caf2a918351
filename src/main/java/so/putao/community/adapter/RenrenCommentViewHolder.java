/*
 * Builds and fills one Renren comment row. The constructor inflates renren_comment_item and tags
 * it with the holder so RenrenCommentAdapter can reuse it. bind reads the comment at a position,
 * then sets the avatar, a line with the name in bold followed by the text, and a relative time.
 */
package so.putao.community.adapter;

import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obvezo.core.sns.datamodel.RenrenComment;

import java.text.SimpleDateFormat;
import java.util.Date;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.Status;
import so.putao.community.widget.CornerImageViewCircle;

class RenrenCommentViewHolder {
    final RenrenCommentAdapter adapter;
    private View itemView;
    private CornerImageViewCircle iconView;
    private TextView nameView;
    private TextView timeView;
    private RenrenComment comment;

    public RenrenCommentViewHolder(RenrenCommentAdapter adapter) {
        this.adapter = adapter;
        itemView = adapter.activity.getLayoutInflater().inflate(R.layout.renren_comment_item, null);
        itemView.setTag(this);
        iconView = (CornerImageViewCircle) itemView.findViewById(R.id.icon);
        nameView = (TextView) itemView.findViewById(R.id.name_content);
        timeView = (TextView) itemView.findViewById(R.id.retween_time);
    }

    public View getRootView() {
        return itemView;
    }

    public void bind(int position) {
        comment = adapter.getComment(position);

        final Resources r = adapter.activity.getResources();
        // The current user's own comments show the locally known avatar
        if (String.valueOf(comment.getUid()).equals(CommunityHelper.getPreferences().renrenUid)) {
            CommunityHelper.getInstance().getImageLoader().displayImage(CommunityHelper.getPreferences().renrenAvatar, iconView, r.getDrawable(R.drawable.icon_photo_mi_circle), r.getDrawable(R.drawable.icon_photo_mi_circle));
        } else {
            CommunityHelper.getInstance().getImageLoader().displayImage(comment.getHeadurl(), iconView, r.getDrawable(R.drawable.icon_photo_mi_circle), r.getDrawable(R.drawable.icon_photo_mi_circle));
        }

        // Removes the <xiaonei_wap/> marker before the text is put into HTML.
        String text = comment.getText().replace("<xiaonei_wap/>", "");

        // Html.fromHtml renders the name in bold with a colon after it. Any tags inside the name
        // or the text are read as HTML too.
        nameView.setText(Html.fromHtml("<b>" + comment.getName() + ":</b> " + text));
        // Times are parsed as yyyy-MM-dd HH:mm:ss and formatted by Status.getTime. Any parse
        // failure shows the raw time string instead.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            final Date d = sdf.parse(comment.getTime());
            timeView.setText(Status.getTime(d.getTime()));
        } catch (Exception e) {
            timeView.setText(comment.getTime());
        }
    }
}
