/*
 * Reply holding attention_list, a list of AttentionInfo entries parsed from JSON.
 */
package so.putao.community.http.bean;

import java.util.List;

public class QueryAttentionResponse extends BaseResponseData {

    public List<AttentionInfo> attention_list;

}
