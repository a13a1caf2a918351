/*
 * Shows provinces and their cities in an expandable list, and hands the chosen pair back through a
 * ResultListener. Both levels come from SAX parses of the "city.xml" asset: init parses province
 * rows with ProvinceXmlHandler, and loadCities parses the asset again with CityXmlHandler for one
 * group. init reads cityList, so createContentView must have run before it. A child click joins
 * the province's primaryText and the city's versionName with a space and passes that string to the
 * listener.
 */
package so.putao.community.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.obvezo.core.widget.BasePage;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CityPickerView extends BasePage implements ExpandableListView.OnChildClickListener {
    private ExpandableListView cityList;
    private CityExpandableAdapter adapter;
    private ResultListener pickListener;
    List<RowData> provinces;
    List<List<UpdateInfo>> cities;

    public CityPickerView(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Each call opens and parses the whole asset again and returns whatever the handler collected
     * for the given group. Parser and I/O exceptions are swallowed, so the result is what was
     * gathered before any failure.
     */
    List<UpdateInfo> loadCities(String group) {
        CityXmlHandler myhandler = null;
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            myhandler = new CityXmlHandler(this, group);
            InputStream cityXml = openCityXml();
            parser.parse(cityXml, myhandler);
            // The stream is closed only when parsing finishes without throwing.
            cityXml.close();
        } catch (Exception e) {
        }
        return myhandler.getCities();
    }

    private List<RowData> loadProvinces() {
        ProvinceXmlHandler myhandle = null;
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            myhandle = new ProvinceXmlHandler(this);
            InputStream cityXml = openCityXml();
            parser.parse(cityXml, myhandle);
            cityXml.close();
        } catch (Exception e) {
        }
        return myhandle.getProvinces();
    }

    @Override
    protected View createContentView() {
        cityList = new ExpandableListView(getActivity());
        return cityList;
    }

    public void setPickListener(ResultListener callback) {
        this.pickListener = callback;
    }

    @Override
    protected void init() {
        adapter = new CityExpandableAdapter(this);
        cityList.setAdapter(adapter);
        cityList.setOnChildClickListener(this);
        cityList.setGroupIndicator(null);
        cityList.setCacheColorHint(0);
        cityList.setScrollingCacheEnabled(false);
        // The adapter is attached before provinces are loaded, so notifyDataSetChanged is what
        // makes the list show them.
        provinces = this.loadProvinces();
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns null when the asset cannot be opened. The parse in the callers then throws, and
     * their empty catch absorbs it.
     */
    public InputStream openCityXml() {
        InputStream result = null;
        try {
            result = getActivity().getAssets().open("city.xml");
        } catch (IOException e) {
        }
        return result;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (pickListener != null) {
            String cityName = adapter.getProvince(groupPosition).primaryText + " "
                    + adapter.findCity(groupPosition, childPosition).versionName;
            pickListener.onResult(cityName);
            return true;
        }
        return false;
    }
}
