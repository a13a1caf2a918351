/*
 * Holds three text strings for one row, plus the CityPickerView given at construction.
 */
package so.putao.community.ui.view;

public class RowData
{
  public String primaryText;
  public String secondaryText;
  public String thirdText;
  final CityPickerView pickerView;

  public RowData(CityPickerView paramCityPickerView)
  {
    this.pickerView = paramCityPickerView;
  }
}
