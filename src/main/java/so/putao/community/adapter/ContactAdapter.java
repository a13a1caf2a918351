/*
 * Feeds a list of native contacts to a list view. Each row shows the name and icons for up to
 * three linked SNS types, decoded from the contact's sns_list JSON. setData installs the contacts
 * together with section names and counts, pushes the names to the IndexBar, and builds a
 * SectionIndexHelper that answers the SectionIndexer calls. A static selectedPosition, shared by
 * every instance, picks the row drawn with the selected background. The avatar loader is paused
 * during a fling and resumed in any other scroll state.
 */
package so.putao.community.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.google.gson.Gson;
import com.obvezo.core.widget.IndexBar;

import java.util.List;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.RelationInfo;

public class ContactAdapter extends BaseAdapter implements AbsListView.OnScrollListener,SectionIndexer {
	Context context;
	IndexBar indexBar;
    LayoutInflater inflater; //布局装载器对象
    List<NativeContact> contacts;
    /**
     * -1 matches no row; because the field is static, one value serves all ContactAdapter
     * instances.
     */
    public static int selectedPosition =-1;
    
	public ContactAdapter(Context ctx,IndexBar iBar) {
		context = ctx;
		inflater = LayoutInflater.from(context);
		indexBar = iBar;
	}
	public NativeContact getContact(int position){
		return contacts.get(position);
	}
    public void setSid(int position, String sid){
    	// Negative positions, such as the -1 no-selection value, are ignored.
    	if(position>=0){
    		contacts.get(position).s_id = sid;    			
    		notifyDataSetChanged();
    	}
    }
    /**
     * Must run before getSections or getSectionCount, which use sectionIndex without a null check.
     */
    public void setData(List<NativeContact> contacts, int[] counts, String[] sections){
    	this.contacts = contacts;
    	indexBar.setIndexes(sections);
    	sectionIndex = new SectionIndexHelper(sections, counts);
    	notifyDataSetChanged();
    }
    public int getSectionCount(int section){
    	return sectionIndex.getSectionCount(section);
    }
	@Override
	public int getCount() {
		if(contacts!=null && contacts.size()>0)
			return contacts.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public long getItemId(int position) {
		return contacts!=null&&contacts.size()>0?position:0;
	}

	/**
	 * Null until setData runs; until then the two position lookups return 0.
	 */
	private SectionIndexHelper sectionIndex;
	
	@Override
	public int getPositionForSection(int section) {
		return sectionIndex==null?0:sectionIndex.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return sectionIndex==null?0:sectionIndex.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections() {
		return sectionIndex.getSections();
	}
	
	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		ContactViewHolder2 holder;//声明一个ContactViewHolder2	
		if(convertView==null){
			convertView=inflater.inflate(R.layout.move_item_contact,null);//装载布局实例
			holder = new ContactViewHolder2(this,convertView);	//实例化holder	
			convertView.setTag(holder);	//保存
		}else{	//已装载就不再装载
			holder=(ContactViewHolder2)convertView.getTag();		
		}	
		if(contacts!=null && contacts.size()>0){			
			holder.nameText.setText(contacts.get(position).name);
			// Icons are hidden first because rows are recycled, and a reused view may still show
			// icons from another contact.
			holder.snsIcon1.setVisibility(View.GONE);
			holder.snsIcon2.setVisibility(View.GONE);
			holder.snsIcon3.setVisibility(View.GONE);
			// An empty sns_list, as AssociateCallback writes when a contact has no relations,
			// skips parsing and leaves all icons hidden.
			if(!TextUtils.isEmpty(contacts.get(position).sns_list)){
				Gson gson = new Gson();
				List<RelationInfo> relationInfos = gson.fromJson(contacts.get(position).sns_list, new RelationInfoListToken(this).getType());
				// sns_id values 1, 2 and 3 each turn on their own icon, and any other id shows
				// nothing. For example, entries with sns_id 1 and 3 show the first and third
				// icons.
				for(RelationInfo info : relationInfos){
					if(info.sns_id == 1){
						holder.snsIcon1.setVisibility(View.VISIBLE);
						holder.snsIcon1.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_s_24));
					}
					if(info.sns_id == 2){
						holder.snsIcon2.setVisibility(View.VISIBLE);
						holder.snsIcon2.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_t_24));
					}
					if(info.sns_id == 3){
						holder.snsIcon3.setVisibility(View.VISIBLE);
						holder.snsIcon3.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_r_24));
					}
				}
			}
		}
		// The background is set on every call, not only for new views, so a recycled row drops a
		// stale selected background.
		if(selectedPosition == position){
			convertView.setBackgroundResource(R.drawable.selectedbg);
		}else{
			convertView.setBackgroundResource(R.drawable.bg_link_l);
		}
		return convertView;	//返回s列表项视图
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	// 快速滑动时暂停，其余状态时恢复
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a fling pauses the avatar loader; idle and touch scrolling both resume it.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			if(selectedPosition == 0){
			}
			CommunityHelper.getAvatarLoader().pause();
		} else {
			CommunityHelper.getAvatarLoader().resume();
		}
	}
}
