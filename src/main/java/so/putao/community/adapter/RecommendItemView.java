/*
 * Builds and fills one row of the recommendation list. The constructor inflates the row layout,
 * caches its views, sizes two columns from the adapter's screen width, and tags the root view with
 * this object. bind reads the recommendation at a position and fills the name, SNS icon, avatar,
 * remark and check state. It also attaches a ToggleCheckListener that flips the item's checked
 * flag and the adapter's count.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Recommend;
import so.putao.community.widget.CornerImageViewCircle;

public class RecommendItemView {
	final RecommendAdapter adapter;
	private View rootView;
	private Recommend recommend;
	private NativeContact contact;	
	ImageView checkButton;
	public TextView snsName;
	public TextView contactName;
	public TextView remark;
	public ImageView snsIcon;
	public CornerImageViewCircle snsAvatar;

	private ImageView newTag;
	
	private View rightPanel;
	
	public RecommendItemView(RecommendAdapter ctx){
		adapter = ctx;
		rootView = adapter.inflater.inflate(R.layout.edit_recommend_list_item, null);			
		rootView.setTag(this);	//保存
		
		newTag = (ImageView)rootView.findViewById(R.id.new_tag);
		newTag.setVisibility(View.GONE);
		
		contactName= (TextView)rootView.findViewById(R.id.list_contact_text);
		snsAvatar = (CornerImageViewCircle)rootView.findViewById(R.id.list_sns_image);
		snsName= (TextView)rootView.findViewById(R.id.list_sns_text);
		remark= (TextView)rootView.findViewById(R.id.desc);
		checkButton = (ImageView) rootView.findViewById(R.id.link_btn);
		snsIcon = (ImageView) rootView.findViewById(R.id.type);
		// Column widths are fixed fractions of the screen width, truncated to int. For example,
		// 720 px gives a 216 px text column and a 360 px right panel.
		rootView.findViewById(R.id.text).getLayoutParams().width = (int)(adapter.screenWidth*0.3);
		rootView.findViewById(R.id.right).getLayoutParams().width = (int)(adapter.screenWidth*0.5);
		rightPanel = rootView.findViewById(R.id.right);
	}
	
	public View getRootView(){
		return rootView;
	}

	public void bind(int position){
		// With a null or empty list nothing is filled; in that case the adapter shows its
		// placeholder row instead.
		if(adapter.recommends!=null && adapter.recommends.size()>0){
			Map<String, NativeContact> contactMap = CommunityHelper.getContactStore().getContactMap();
			NativeContact contact = adapter.getContactFor(contactMap, position);
			Recommend recommend = adapter.recommends.get(position);
			// The contact name is shown only when a local contact matches mobile_summary;
			// otherwise the layout's default text stays.
			if(contact!=null){
				contactName.setText(recommend.contact_name);
			}
			// sns_id values other than 1, 2 and 3 leave the icon as the layout set it.
			switch(recommend.sns_id){
			case 1:
				snsIcon.setImageResource(R.drawable.icon_s_24);
				break;
			case 2:
				snsIcon.setImageResource(R.drawable.icon_t_24);
				break;
			case 3:
				snsIcon.setImageResource(R.drawable.icon_r_24);
				break;
			}
			CommunityHelper.getInstance().getImageLoader().displayImage(
					recommend.avatar_url, snsAvatar, 
					adapter.activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle),
					adapter.activity.getResources().getDrawable(R.drawable.icon_photo_mi_circle));
			snsName.setText(recommend.sns_name);
			remark.setText(recommend.remark);
			if(recommend.checked){
				checkButton.setImageResource(R.drawable.icon_check_recommend_checked);
			}
			else{
				checkButton.setImageResource(R.drawable.icon_check_normal_circle);
			}
			this.recommend = recommend;
			this.contact = contact;
			rootView.setOnClickListener(new ToggleCheckListener(this, recommend));
		}
	}
}
