/*
 * Backs a sectioned list of BirthdayTipBean items. setData replaces the list, builds a
 * SectionIndexHelper from the section labels and start positions, and refreshes the view; the
 * SectionIndexer methods delegate to that helper. getView takes the BirthdaySectionHolder from a
 * recycled row's tag or creates one, then binds the position and returns the holder's view.
 */
package so.putao.community.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.List;

import so.putao.community.businessbean.BirthdayTipBean;

/**
 * 生日列表适配器 
 */
public class BirthdayAdapter extends BaseAdapter implements
SectionIndexer  {

	private List<BirthdayTipBean> tips;
	SectionIndexHelper sectionHelper;
	Activity activity;
	public BirthdayAdapter(Activity activity) {
		this.activity=activity;
	}

	/**
	 * Values below 365 are kept and larger ones wrap modulo 365; for example 400 gives "35" and
	 * 365 gives "0".
	 */
	final String formatPosition(int position) {
		if (position < 365) {
			return "" + position;
		} else {
			return "" + (position % 365);
		}
	}
	public BirthdayTipBean getTip(int position) {
		return tips.get(position);
	}

	public void setData(List<BirthdayTipBean> tips, int[] sections,
			String[] strings) {
		this.tips = tips;
		sectionHelper=new SectionIndexHelper(strings,sections);
		notifyDataSetChanged();
	}
	
    /**
     * Before setData has created the helper, both position and section lookups answer 0.
     */
    public int getPositionForSection(int section) {
        return sectionHelper==null?0:sectionHelper.getPositionForSection(section);
    }

    public int getSectionForPosition(int position) {
        return sectionHelper==null?0:sectionHelper.getSectionForPosition(position);
    }
    
    public Object[] getSections() {
        return sectionHelper.getSections();
    }

	@Override
	public int getCount() {
		return tips == null ? 0 : tips.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getTip(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BirthdaySectionHolder holder;

		// A recycled convertView is expected to carry its BirthdaySectionHolder as tag, since the
		// holder is read back from there.
		if (convertView == null) {
			holder=new BirthdaySectionHolder(this);
		} else {
			holder=(BirthdaySectionHolder) convertView.getTag();
		}
		holder.bind(position);
		return holder.getView();
	}

	
}
