/*
 * SAX handler that collects one RowData per province element, reading its name, tag and id
 * attributes; parse a document with it, then read the list from getProvinces.
 */
package so.putao.community.ui.view;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ProvinceXmlHandler extends DefaultHandler {
	final CityPickerView callback;

	public ProvinceXmlHandler(CityPickerView cityPickerView) {
		callback = cityPickerView;
	}

	/**
	 * Null until startDocument runs; each parse starts a fresh list.
	 */
	private List<RowData> provinces = null;

	public List<RowData> getProvinces() {
		return provinces;
	}

	@Override
	public void startDocument() throws SAXException {
		provinces = new ArrayList<RowData>();
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// each <province> element becomes one row: name, tag, id
		if (qName.equals("province")) {
			RowData rowData = new RowData(callback);
			// Attributes.getValue returns null for an absent attribute, so a row may hold null
			// text.
			rowData.primaryText = attributes.getValue("name");
			rowData.secondaryText = attributes.getValue("tag");
			rowData.thirdText = attributes.getValue("id");
			provinces.add(rowData);
		}
		super.startElement(uri, localName, qName, attributes);
	}
}
