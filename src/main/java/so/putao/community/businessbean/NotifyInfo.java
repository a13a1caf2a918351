/*
 * Holds a notification's type, a list of mobile summary strings, a remark and two counts, size and
 * total_size, each exposed through a getter and setter. mobile_summarys is also a public field, so
 * it can be read or replaced without the accessors.
 */
package so.putao.community.businessbean;

import java.util.List;

public class NotifyInfo {
	
	private int type;

	public List<String> mobile_summarys;
	private String remark;
	private int size;
	private int total_size;

	public List<String> getMobile_summarys() {
		return mobile_summarys;
	}

	public void setMobile_summarys(List<String> mobile_summarys) {
		this.mobile_summarys = mobile_summarys;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getTotal_size() {
		return total_size;
	}

	public void setTotal_size(int total_size) {
		this.total_size = total_size;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
