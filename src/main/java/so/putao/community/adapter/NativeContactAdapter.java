/*
 * Lists phone-book contacts in add_contact_item rows, showing each contact's name and an icon for
 * each linked network found in its sns_list JSON. A contact with no linked network shows the
 * add-contact text instead. Rows are recycled through a DragListItemHolder kept in the view tag.
 */
package so.putao.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.RelationInfo;

/**
* 通讯录adapter
*/
public class NativeContactAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Activity activity;
	private List<NativeContact> contacts;
	public NativeContactAdapter(Activity activity, List<NativeContact> contacts){
		this.inflater = LayoutInflater.from(activity);
		this.contacts = contacts;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	/**
	 * getItem and getItemId return null and 0 for every position, so callers cannot use them to
	 * identify a row.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DragListItemHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.add_contact_item, null);
			holder = new DragListItemHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (DragListItemHolder) convertView.getTag();
		}
		NativeContact contact = contacts.get(position);
		holder.text.setText(contact.name);//联系人姓名
		//拼接电话号码
		List<String> mobiles = new ArrayList<String>();
		// contact.mobiles must not be null, since keySet() is called on it unconditionally.
		for(String key : contact.mobiles.keySet()){
			mobiles.add(contact.mobiles.get(key));
		}
		new ArrayList<String>();
		Type showType = new ShowRelationsType(this).getType();
		List<RelationInfo> snsInfos = (List<RelationInfo>) new com.google.gson.Gson().fromJson(contact.sns_list, showType);
		if(snsInfos != null && snsInfos.size() > 0){
			// Keyed by sns_id, so duplicates collapse to the last entry. Ids 1, 2 and 3 drive
			// sinaIcon, tencentIcon and renrenIcon; a list holding only other ids shows no icon
			// yet still hides the add text. Example: ids 1 and 3 show sinaIcon and renrenIcon
			// only.
			Map<Integer, RelationInfo> map = new HashMap<Integer, RelationInfo>();
			for(RelationInfo info : snsInfos){
				map.put(info.sns_id, info);
			}
			holder.sinaIcon.setVisibility(map.containsKey(1)?View.VISIBLE:View.GONE);
			holder.tencentIcon.setVisibility(map.containsKey(2)?View.VISIBLE:View.GONE);
			holder.renrenIcon.setVisibility(map.containsKey(3)?View.VISIBLE:View.GONE);
			holder.addContactText.setVisibility(View.GONE);
		}else{
			holder.sinaIcon.setVisibility(View.GONE);
			holder.tencentIcon.setVisibility(View.GONE);
			holder.renrenIcon.setVisibility(View.GONE);
			holder.addContactText.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
}
