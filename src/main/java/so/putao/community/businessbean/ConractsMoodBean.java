/*
 * Plain holder for one contact mood entry: its text, an int type code, and two flags that tell
 * whether it carries a location and an image. The private fields are read and written only through
 * the paired getters and setters.
 */
package so.putao.community.businessbean;

/**
 * @ClassName ConractsMoodBean 
 * @Description 联系人动态时间位置信息
 */
public class ConractsMoodBean {

	/** 内容 */
	private String content;
	/** 动态类型 */
	private int type;
	/** 是否有位置 */
	private boolean valAdress;
	/** 是否有照片 */
	private boolean valImage;

	public String getContent() {
		return content;
	}

	public int getType() {
		return type;
	}

	public boolean getValAdress() {
		return valAdress;
	}

	public boolean getValImage() {
		return valImage;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setValAdress(boolean valAdress) {
		this.valAdress = valAdress;
	}

	public void setValImage(boolean valImage) {
		this.valImage = valImage;
	}
}
