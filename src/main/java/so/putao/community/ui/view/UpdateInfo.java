/*
 * Holder of update details as public strings, plus a CityPickerView reference that is set only in
 * the constructor.
 */
package so.putao.community.ui.view;

public class UpdateInfo {
    public String downloadUrl;
    public String errorRemark;
    public String fileSize;
    public String remark;
    final CityPickerView cityPickerView;
    public String versionName;

    public UpdateInfo(CityPickerView cityPickerView) {
        this.cityPickerView = cityPickerView;
    }
}
