/*
 * Reply with no fields of its own; everything it has comes from BaseResponseData.
 */
package so.putao.community.http.bean;

public class IgnoreRecommendResponseData extends BaseResponseData {

}
