/*
 * Caches the name text and the three SNS icon views of one contact row. They are looked up once
 * when ContactAdapter inflates the row, then reused through the view's tag.
 */
package so.putao.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import so.putao.community.R;

public class ContactViewHolder2{
	final ContactAdapter adapter;
	public ImageView snsIcon1;
	public ImageView snsIcon2;
	public ImageView snsIcon3;
	public TextView nameText;
	
	public ContactViewHolder2(ContactAdapter adapter, View view){
		this.adapter = adapter;
		snsIcon1= (ImageView)view.findViewById(R.id.drag_list_item_image1);
		snsIcon2= (ImageView)view.findViewById(R.id.drag_list_item_image2);
		snsIcon3= (ImageView)view.findViewById(R.id.drag_list_item_image3);
		nameText= (TextView)view.findViewById(R.id.drag_list_item_text);		
	}
}
