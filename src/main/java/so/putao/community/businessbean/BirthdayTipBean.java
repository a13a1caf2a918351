/*
 * Holds one contact's birthday entry for a birthday list: month, day, year, the raw birthday
 * value, name, contact and photo ids, age and weekday text, and the linked NativeContact. Its
 * natural order sorts entries by intervalDay, the stored day count, so smaller counts come first.
 */
package so.putao.community.businessbean;

/**
 * @ClassName BirthdayTipBean 
 * @Description 生日列表
 * 
 */
public class BirthdayTipBean implements Comparable<BirthdayTipBean> {
	
	/** 生日月 */
	private int month;
	/** 生日天 */
	private int day;
	/** 天数 */
	private int intervalDay;
	/** 姓名 */
	private String name;
	/** 生日*/
	private long birthday;
	/** 联系人 id */
	private long conractsId;
	/** 头像或者photoid */
	private long photoId;
	/**
	 * Age and weekday are stored as ready-made text rather than numbers.
	 */
	private String age;
	private String week;
	/** 生日年 */
	private int year;
	
	/**
	 * Links the entry back to its full contact record.
	 */
	private NativeContact nc;

	@Override
	public int compareTo(BirthdayTipBean another) {
		// A negative result places this entry first; for example, 3 days against 10 gives -7, so
		// the 3-day entry sorts ahead.
		int rt = getIntervalDay() - another.getIntervalDay();
		return rt;
	}

	public String getAge() {
		return age;
	}

	public long getBirthday() {
		return this.birthday;
	}

	public long getConractsId() {
		return conractsId;
	}

	public int getDay() {
		return day;
	}

	public int getIntervalDay() {
		return intervalDay;
	}

	public int getMonth() {
		return month;
	}

	public String getName() {
		return this.name;
	}

	public NativeContact getNc() {
		return nc;
	}

	public long getPhotoId() {
		return photoId;
	}

	public String getWeek() {
		return week;
	}

	public int getYear() {
		return year;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setBirthday(long birthday) {
		this.birthday = birthday;
	}

	public void setConractsId(long conractsId) {
		this.conractsId = conractsId;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setIntervalDay(int intervalDay) {
		this.intervalDay = intervalDay;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNc(NativeContact nc) {
		this.nc = nc;
	}

	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
