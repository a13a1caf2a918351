/*
 * Reply for the 0009 request, with no fields beyond BaseResponseData.
 */
package so.putao.community.http.bean;

public class ReportDevInfoResponseData extends BaseResponseData {
}
