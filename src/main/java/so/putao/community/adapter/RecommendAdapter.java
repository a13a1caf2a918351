/*
 * Holds the recommendation list behind a list view, keeps a count of checked items, and starts the
 * batch associate or ignore flow for them. Lists passed in or appended are deduplicated by
 * contact_name, keeping the first entry per name, and the checked count is recomputed from the
 * result. Each change to the count is reported through updateButtons when the host is a
 * RecommendActivity. associateChecked and ignoreChecked post to a new handler, whose callback
 * later removes the handled items and subtracts them from the count.
 */
package so.putao.community.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import so.putao.community.R;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.businessbean.Recommend;
import so.putao.community.ui.RecommendActivity;

public class RecommendAdapter extends BaseAdapter implements Serializable {
	public List<Recommend> recommends;
	
	/**
	 * Changed through synchronized methods that also call notifyCountChanged.
	 */
	public int checkedCount;
	
	/**
	 * When true, an empty list yields zero rows instead of the single placeholder row.
	 */
	private boolean emptyHidden = false;
	
	public boolean loadingMore = false;
	
	LayoutInflater inflater;
	
	Activity activity;
	
	int screenWidth;
	private int screenHeight;
	
	@SuppressWarnings("deprecation")
	public RecommendAdapter(Activity ctx){
		inflater = LayoutInflater.from(ctx);
		activity = ctx;
		Display currentDisplay = ctx.getWindowManager().getDefaultDisplay(); 
		screenWidth = currentDisplay.getWidth();  //取屏幕宽度
		screenHeight = currentDisplay.getHeight(); //取屏幕高度
	}
	
	/**
	 * A linear scan by contact_name, which makes removeDuplicates quadratic in the list size.
	 */
	private boolean containsContact(Recommend recommend, List<Recommend> checkedRecommends){
		if(checkedRecommends==null || checkedRecommends.size()<=0)
			return false;
		
		for(Recommend r : checkedRecommends){
			if(r.contact_name.equals(recommend.contact_name))
				return true;
		}
		return false;
	}
	
	/**
	 * Called by both batch callbacks with the number of items sent.
	 */
	synchronized void subtractChecked(int final_checked_no){
		checkedCount -= final_checked_no;
		notifyCountChanged();
	}
	
	final synchronized void incrementChecked(){
		checkedCount++;
		notifyCountChanged();
	}
	final synchronized void decrementChecked(){
		checkedCount--;
		notifyCountChanged();
	}
	
	private void notifyCountChanged(){
		// Only a RecommendActivity host is told; other activities get no count updates.
		if (activity instanceof RecommendActivity)
			((RecommendActivity) activity).updateButtons(checkedCount);
	}
	
	public NativeContact getContactFor(Map<String, NativeContact> contactMap, int position){
		return contactMap.containsKey(recommends.get(position).mobile_summary)?contactMap.get(recommends.get(position).mobile_summary):null;
	}
	public Recommend getRecommend(int position){
		return recommends!=null && recommends.size()>0?recommends.get(position):null;
	}
	
	public void setRecommends(List<Recommend> recommends){
		if(this.recommends != null && this.recommends.size()>0){
			// Empties the previous list object in place before the reference is replaced.
			this.recommends.removeAll(this.recommends);
		}
		// Example: contact names [A, B, A] become [A, B], and the checked count is then taken from
		// those two entries.
		this.recommends = removeDuplicates(recommends);
		if(this.recommends!=null){
			int checkCount=0;
			for(Recommend r:this.recommends){
				if(r.checked)
					checkCount++;
			}
			setCheckedCount(checkCount);
		}else{
			setCheckedCount(0);
		}
		notifyDataSetChanged();
	}
	
	public void setEmptyHidden(boolean hidden){
		emptyHidden = hidden;
		notifyDataSetChanged();
	}
	
	public boolean hasNoRecommends(){
		return recommends==null || recommends.size()==0;
	}
	public void clearNewFlags() {
		if(recommends!=null){
			int n = recommends.size();
			for(int i=0; i<n; i++){
				recommends.get(i).is_new=0;
			}
		}
	}
	public synchronized void setCheckedCount(int count){
		checkedCount = count;
		notifyCountChanged();
	}

	public void addRecommends(List<Recommend> moreRecommends) {		
		// Needs setRecommends to have supplied a list first. After deduplication, a new entry
		// whose contact_name is already present is dropped, and recommends becomes a new list
		// object.
		recommends.addAll(moreRecommends);
		recommends = removeDuplicates(recommends);
		if(recommends!=null){
			int checkCount=0;
			for(Recommend r:recommends){
				if(r.checked)
					checkCount++;
			}
			setCheckedCount(checkCount);
		}else{
			setCheckedCount(0);
		}
		notifyDataSetChanged();
	}
	
	public List<Recommend> getRecommends(){
		return recommends;
	}
	
	/**
	 * Keeps the first recommendation for each contact_name and returns a new list, leaving the
	 * argument as it was.
	 */
	public List<Recommend> removeDuplicates(List<Recommend> recommends){
		List<Recommend> selectedRecommends = new ArrayList<Recommend>();		
		for(Recommend r : recommends){
			if(!containsContact(r, selectedRecommends))
				selectedRecommends.add(r);
		}
		return selectedRecommends;
	}
	
	public void associateChecked(){
		Handler handler = new AssociateHandler(this);
		// Nothing is sent when no item is checked.
		if(checkedCount>0){
			handler.sendEmptyMessage(0);
		}
	}
	public void ignoreChecked(){
		Handler handler = new IgnoreHandler(this);
		if(checkedCount>0){
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public int getCount() {
		// Example: a null or empty list gives 1 row for the no-recommendation view, or 0 when
		// emptyHidden is set.
		return recommends!=null && recommends.size()>0?recommends.size():emptyHidden?0:1;
	}

	@Override
	public Object getItem(int position) {
		return getRecommend(position);
	}

	@Override
	public long getItemId(int position) {
		return recommends!=null && recommends.size()>0?position:0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(recommends==null || recommends.size()<=0){//数据列表是空时，显示无推荐视图
			view = inflater.inflate(R.layout.no_recommend_item, null);
		}else{  //数据列表不空时
			// Builds a fresh RecommendItemView on each call and does not reuse convertView.
			RecommendItemView holder = new RecommendItemView(this);
    		holder.bind(position);
    		view = holder.getRootView();
		}
		return view;
	}
}
