/*
 * SAX handler that collects the city elements of the one province whose tag equals the tag given
 * to the constructor. Province attributes are remembered when a province element opens, so each
 * city is attributed to the most recently seen province.
 */
package so.putao.community.ui.view;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CityXmlHandler extends DefaultHandler {

    public String             provinceTag  = "";
    public String             provinceName = "";
    public String             provinceId   = "";
    public String             cityTag;
    public List<UpdateInfo>   cities;
    final  CityPickerView     owner;

    public CityXmlHandler(CityPickerView ownerArg, String tag) {
        super();
        this.owner = ownerArg;
        this.cityTag = tag;
    }

    public List<UpdateInfo> getCities() {
        return cities;
    }

    @Override
    public void startDocument() throws SAXException {
        // A new list is made for each parse, so getCities returns null before startDocument runs.
        cities = new ArrayList<>();
        super.startDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // 扫描到新省份时，标记并记录
        if (qName.equals("province")) {
            provinceTag = attributes.getValue("tag");
            provinceName = attributes.getValue("name");
            provinceId = attributes.getValue("id");
        }
        if (provinceTag.equals(cityTag) && qName.equals("city")) {
            UpdateInfo rt = new UpdateInfo(owner);
            // The fields are reused to carry place data: versionName holds the city name, fileSize
            // the province name, remark the tag, errorRemark the city id and downloadUrl the
            // province id.
            rt.versionName = attributes.getValue("name");
            rt.fileSize = provinceName;
            rt.remark = cityTag;
            rt.errorRemark = attributes.getValue("id");
            rt.downloadUrl = provinceId;
            cities.add(rt);
        }
        super.startElement(uri, localName, qName, attributes);
    }
}
