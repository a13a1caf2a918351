package so.putao.community.businessbean.base;

/**
 * @说明: UI类部件变量名与'业务对象数据列表'以及layout一致,便于区分和排错
 * @约束: ListView单件类型内部类,内部变量要首字母小写,同时与layout和DO对象尽量命名一致
 */
public class ViewHolder {

}
