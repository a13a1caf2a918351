/*
 * Holds one mobile summary and its int relation_type. NewSnsContactResponseData uses it as the
 * element type of its list.
 */
package so.putao.community.http.bean;

public class NewSnsContactInfo {

    public String mobile_summary;

    public int relation_type;

}
