/*
 * Plain holder of s_id, sns_id and one mobile_summary, with no behaviour of its own.
 */
package so.putao.community.http.bean;

public class ContactToSnsUser {

    public String s_id;
    public int sns_id;
    public String mobile_summary;

}
