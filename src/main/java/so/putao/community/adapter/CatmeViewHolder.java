/*
 * Holds the child views of one mentions-list row so a recycled row can be rebound without repeated
 * lookups. The constructor resolves every field once from the inflated row.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.widget.CornerImageViewCircle;

/**
* 此item为用户提到我评论和转发  holder
*/
public class CatmeViewHolder {

	final CatmeMessageAdapter adapter;
	View itemView;
	/**
	 * Cast to the project's circular image view, so headImage in the layout must be that class or
	 * construction throws ClassCastException.
	 */
	CornerImageViewCircle avatar;
	ImageView snsIcon;
	TextView snsName;
	TextView name;
	ImageView messageType;
	TextView time;
	TextView messageContent;
	TextView retweetedStatus;
	View retweetedLayout;

	public CatmeViewHolder(CatmeMessageAdapter adapter, View itemView) {
		this.adapter = adapter;
		// The field keeps the catmeItem child, not the root passed in, so later code acts on that
		// inner view.
		this.itemView = itemView.findViewById(R.id.catmeItem);
		avatar = (CornerImageViewCircle) itemView.findViewById(R.id.headImage);
		snsIcon = (ImageView) itemView.findViewById(R.id.snsIcon);
		snsName = (TextView) itemView.findViewById(R.id.snsName);
		name = (TextView) itemView.findViewById(R.id.name);
		messageType = (ImageView) itemView.findViewById(R.id.messageType);
		time = (TextView) itemView.findViewById(R.id.time);
		messageContent = (TextView) itemView.findViewById(R.id.messageContent);
		retweetedStatus = (TextView) itemView.findViewById(R.id.retweeted_status);		
		retweetedLayout = itemView.findViewById(R.id.retweeted_layout);
	}
}
