/*
 * Drives an expandable list with provinces as groups and their cities as children, reading both
 * from the picker's shared provinces and cities lists. Group rows show the province name with an
 * up or down arrow that follows the expanded state. Child rows show the city's versionName.
 * getChildrenCount loads a province's cities on first request and appends them to picker.cities.
 * findCity and getChildView then find that list by matching its first city's remark to the
 * province's secondaryText, so a group's children have to be counted before they are fetched.
 */
package so.putao.community.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.putao.community.R;

public class CityExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Holds the province list, the city cache and the activity whose inflater builds the rows; the
	 * adapter keeps no data of its own.
	 */
	final CityPickerView picker;

	public CityExpandableAdapter(CityPickerView picker) {
		super();
		this.picker = picker;
	}

	private void bindCity(View view, UpdateInfo city) {
		((TextView) view).setText(city.versionName);
	}

	/**
	 * The arrow points up when the group is open and down when it is closed, and it is reset on
	 * each bind because rows are recycled.
	 */
	private void bindProvince(View view, RowData province, boolean isExpanded) {
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(province.primaryText);
		ImageView icon = (ImageView) view.findViewById(R.id.icon);
		icon.setImageResource(isExpanded ? R.drawable.icon_up
				: R.drawable.icon_down);
	}

	private View inflateCityItem(ViewGroup parent) {
		LayoutInflater vi = (LayoutInflater) picker.getActivity()
				.getLayoutInflater();
		return vi.inflate(R.layout.city_item, parent, false);
	}

	public View inflateProvinceItem(ViewGroup parent) {
		LayoutInflater vi = (LayoutInflater) picker.getActivity()
				.getLayoutInflater();
		return vi.inflate(R.layout.city_group_item, parent, false);
	}

	/**
	 * Scans the cached city lists for the one whose first entry's remark equals the province id
	 * and returns its childPosition-th city, or null if that province is not cached yet. Each
	 * cached list must have at least one entry, because get(0) is read.
	 */
	public UpdateInfo findCity(int groupPosition, int childPosition) {
		RowData province = picker.provinces.get(groupPosition);
		String cityId = (String) province.secondaryText;
		List<UpdateInfo> foundCities = null;
		for (List<UpdateInfo> cities : picker.cities) {
			if (cities.get(0).remark.equals(cityId)) {
				foundCities = cities;
				break;
			}
		}
		return foundCities == null ? null : foundCities.get(childPosition);
	}

	public RowData getProvince(int groupPosition) {
		return picker.provinces.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return findCity(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A recycled row is reused and only rebound; a new row is inflated only when the list has
		// none to offer.
		if (convertView == null) {
			convertView = inflateCityItem(parent);
		}
		UpdateInfo city = findCity(groupPosition, childPosition);
		bindCity(convertView, city);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// With no provinces there are no groups, so this returns zero before any lookup.
		if (picker.provinces == null) {
			return 0;
		}
		RowData province = picker.provinces.get(groupPosition);
		String cityId = (String) province.secondaryText;
		List<UpdateInfo> foundCities = null;
		// The cache is created lazily on the first count. An empty cache also skips the scan,
		// which sends the code straight to loading.
		if (picker.cities == null) {
			picker.cities = new ArrayList<>();
		} else {
			for (List<UpdateInfo> cities : picker.cities) {
				if (cities.get(0).remark.equals(cityId)) {
					foundCities = cities;
					break;
				}
			}
		}

		// cities of a province are loaded once and cached
		if (foundCities == null) {
			// The province's secondaryText is the key for loading, and the loaded list is cached
			// under it so later counts and findCity calls find it without reloading.
			foundCities = picker.loadCities(cityId);
			picker.cities.add(foundCities);
		}
		return foundCities.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getProvince(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Reports zero groups until the picker's provinces are set.
		return picker.provinces == null ? 0 : picker.provinces.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflateProvinceItem(parent);
		}
		RowData province = getProvince(groupPosition);
		bindProvince(convertView, province, isExpanded);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
