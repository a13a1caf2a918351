/*
 * Reply for the 3006 request, with no fields beyond BaseResponseData.
 */
package so.putao.community.http.bean;

public class RemoveAttentionResponse extends BaseResponseData {

}
