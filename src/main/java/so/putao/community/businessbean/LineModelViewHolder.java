/*
 * Looks up and keeps the child views of one timeline row, so an adapter can fill a recycled row
 * without searching the layout again. The constructor does every lookup once from the given root
 * view, and after that callers read the public fields directly.
 */
package so.putao.community.businessbean;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.putao.community.R;
import so.putao.community.widget.CornerImageViewCircle;

/**
 * @ClassName LineModelViewHolder 
 * @Description 基于viewHolder的模板
 *
 */
public class LineModelViewHolder {
	public ImageView snspic;
	
	public CornerImageViewCircle icon;
	
	public TextView name;
	
	public TextView snsName;
	
	public TextView snsContent;
	
	public View msgLayout;
	
	public TextView comment;
	
	public TextView forward;
	
	public TextView commentWord;
	
	public TextView forwardWord;
	
	public TextView snsfrom;
	
	public ImageView snscolor;
	
	public LinearLayout snspicLayout;
	
	public LinearLayout no_img_layout;
	
	public FrameLayout iconLayout;

	/**
	 * Each cast must match the view type declared in the layout, or a ClassCastException is
	 * thrown; an id absent from the layout leaves its field null.
	 */
	public LineModelViewHolder(View rootView) {
		snspic = (ImageView) rootView.findViewById(R.id.snspic);
		// The layout must use the CornerImageViewCircle widget for this id.
		icon = (CornerImageViewCircle) rootView.findViewById(R.id.icon);
		name = (TextView) rootView.findViewById(R.id.name);
		// The field name differs from its resource id, name_sns.
		snsName = (TextView) rootView.findViewById(R.id.name_sns);
		snsContent = (TextView) rootView.findViewById(R.id.sns_content);
		// Kept as a plain View, so any view type under this id works.
		msgLayout = rootView.findViewById(R.id.msg_layout);
		comment = (TextView) rootView.findViewById(R.id.comment);
		forward = (TextView) rootView.findViewById(R.id.forward);
		commentWord = (TextView) rootView.findViewById(R.id.commentWord);
		forwardWord = (TextView) rootView.findViewById(R.id.forwardWord);
		snsfrom = (TextView) rootView.findViewById(R.id.snsfrom);
		snscolor = (ImageView) rootView.findViewById(R.id.snscolor);
		snspicLayout = (LinearLayout) rootView.findViewById(R.id.snspicLayout);
		no_img_layout = (LinearLayout) rootView.findViewById(R.id.no_img_layout);
		iconLayout = (FrameLayout) rootView.findViewById(R.id.iconLayout);
	}


}
