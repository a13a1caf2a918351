/*
 * Holds one recommended account: its mobile summary, contact and network names, ids, avatar,
 * remark and new/follow flags. checked and hase_more are per-instance flags, while done is shared.
 */
package so.putao.community.businessbean;

public class Recommend {
	public String mobile_summary;
	public String contact_name;
	public String s_id;
	public int sns_id;
	public String sns_name;
	public String avatar_url;
	public String remark;
	public int is_new;
	public int is_follow;
	/**
	 * Static, so one value is shared by every Recommend rather than stored per item.
	 */
	public static boolean done = false;
	public boolean hase_more;
	
	public boolean checked = false;
    /**
     * The string lists every instance field except checked.
     */
    @Override
    public String toString() {
        return "Recommend [mobile_summary=" + mobile_summary + ", contact_name=" + contact_name + ", s_id=" + s_id
                + ", sns_id=" + sns_id + ", sns_name=" + sns_name + ", avatar_url=" + avatar_url + ", remark=" + remark
                + ", is_new=" + is_new + ", is_follow=" + is_follow + ", hase_more=" + hase_more + "]";
    }	
	
}
