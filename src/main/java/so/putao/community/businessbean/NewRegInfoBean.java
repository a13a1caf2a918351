/*
 * Holds a name, number, contact, photo id and time for one entry, with plain accessors. compareTo
 * sorts by time with the newest first.
 */
package so.putao.community.businessbean;

public class NewRegInfoBean implements Comparable<NewRegInfoBean>{
	private String name;
	private String mobileNumber;
	private NativeContact nc;
	private long photoId;
	
	private Long time;

	@Override
	public int compareTo(NewRegInfoBean another) {
		// Arguments are swapped for descending order: times 5 and 9 give compare(9, 5) = 1, so the
		// older entry goes after. Both times must be set, since a null Long fails when unboxed.
		return Long.compare(another.time, this.getTime());
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public NativeContact getNc() {
		return nc;
	}

	public void setNc(NativeContact nc) {
		this.nc = nc;
	}

	public long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
