/*
 * Holds the views of one recommended-app row. The constructor inflates recommend_app_item and tags
 * the root with this holder, so the adapter can get the holder back from a recycled view. bind
 * reads the app at a position from the adapter, fills the icon, name and remark, and attaches a
 * RecommendAppClickListener that reads the stored app.
 */
package so.putao.community.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.RecommendApp;

public class RecommendAppViewHolder {
    final RecommendAppAdapter adapter;
    private View itemView;
    private ImageView iconView;
    private TextView nameView;
    private TextView remarkView;
    RecommendApp app;

    public RecommendAppViewHolder(RecommendAppAdapter adapter) {
        this.adapter = adapter;
        itemView = adapter.inflater.inflate(R.layout.recommend_app_item, null);
        itemView.setTag(this);
        iconView = (ImageView) itemView.findViewById(R.id.app_img);
        nameView = (TextView) itemView.findViewById(R.id.app_name);
        remarkView = (TextView) itemView.findViewById(R.id.app_remark);
    }

    public View getView() {
        return itemView;
    }

    public void bind(int position) {
        final RecommendApp app = adapter.getApp(position);
        final Resources r = adapter.context.getResources();
        // icon_photo serves as both the loading placeholder and the failure image.
        CommunityHelper.getInstance().getImageLoader().displayImage(app.icon, iconView, r.getDrawable(R.drawable.icon_photo), r.getDrawable(R.drawable.icon_photo));
        nameView.setText(app.app_name);
        remarkView.setText(app.remark);
        // Stored for RecommendAppClickListener, which reads it when clicked, so a rebind sends
        // later clicks to the new app.
        this.app = app;
        itemView.setOnClickListener(new RecommendAppClickListener(this));
    }

}
