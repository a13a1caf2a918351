/*
 * Holds a mobile summary, s_id, numeric id and remark for one recommendation, with a getter and
 * setter for each. The spellings moblieSummary and getsId/setsId are the names callers must use.
 */
package so.putao.community.businessbean;

public class RecommendBean {
	private String moblieSummary;
	private String sId;
	private int id;
	private String remark;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMoblieSummary() {
		return moblieSummary;
	}
	public void setMoblieSummary(String moblieSummary) {
		this.moblieSummary = moblieSummary;
	}
	public String getsId() {
		return sId;
	}
	public void setsId(String sId) {
		this.sId = sId;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
}
