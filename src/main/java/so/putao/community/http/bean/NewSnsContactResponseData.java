/*
 * Reply carrying new_sns_contact_list, a list of NewSnsContactInfo entries parsed by Gson.
 */
package so.putao.community.http.bean;

import java.util.List;

/**
 * 功能:返回信息封装
 */
public class NewSnsContactResponseData extends BaseResponseData {

    public List<NewSnsContactInfo> new_sns_contact_list;

}
