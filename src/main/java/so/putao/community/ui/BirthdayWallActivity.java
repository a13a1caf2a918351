/*
 * Builds a birthday wall from contacts that have a birthday stored locally. showNewSnsDialog reads
 * id and birthday rows, matches each id against the contact store, and fills age, next-birthday
 * year, month, day, days remaining and weekday through fillBirthdayInfo. refreshWall then drops
 * duplicate contacts, sorts by BirthdayTipBean's natural order and groups rows under
 * year-and-month headers. It hands the adapter the rows, the count per group and the headers.
 * Opening the screen sets the birthday count to 0 and broadcasts update_notify.
 */
package so.putao.community.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.obvezo.core.util.Logger;
import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.MainActivity;
import so.putao.community.adapter.BirthdayAdapter;
import so.putao.community.businessbean.BirthdayTipBean;
import so.putao.community.businessbean.NativeContact;

public class BirthdayWallActivity extends MainActivity implements AbsListView.OnScrollListener{

	private static final String TAG = BirthdayWallActivity.class.getSimpleName();

	private ListView wallList;
	private ImageButton backButton;
	private List<BirthdayTipBean> birthdays;
	private BirthdayAdapter adapter;
	
	/**
	 * 去重
	 * @param newContact
	 * @param contracts
	 */
	private boolean containsContact(BirthdayTipBean newContact, List<BirthdayTipBean> contracts) {
		// Compares NativeContact references, not ids. Rows for the same id still match because
		// findContactById returns the shared store object.
		if (contracts != null && contracts.size() > 0) {
			for (BirthdayTipBean contact : contracts) {
				if (contact.getNc() == newContact.getNc()) {
					return true;
				}
			}
		} 
		return false;
	}
	
	public static String weekdayOf(long milis){ 
		String res = ""; 
		// Formatting as yyyy-MM-dd and parsing back yields local midnight of that day; pattern E
		// then gives the default-locale short weekday name.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		SimpleDateFormat formatter2 = new SimpleDateFormat("E"); 
		//milis是一个long的毫秒数，如果是一个date则为date.getTime(); 
		String yearstr = formatter.format(milis); 
		Date d = null; 
		 
		try { 
			d = formatter.parse(yearstr); 
			Logger.logDebug(TAG, "" +  yearstr); 
		} catch (ParseException e) { 
			} 
		res = formatter2.format(d); 
		 
		Logger.logDebug(TAG, "return res:" + res); 
		 return res; 
	} 
	
	public int daysUntilBirthday(Calendar birthday) {
		int birthYear = birthday.get(Calendar.YEAR);
		int birthMonth = birthday.get(Calendar.MONTH);
		int birthDay = birthday.get(Calendar.DAY_OF_MONTH);	
		Calendar now = Calendar.getInstance();
		int nowMonth = now.get(Calendar.MONTH);
		int nowDay = now.get(Calendar.DAY_OF_MONTH);
		// If this year's month and day have passed, the target moves to next year. Only the year
		// is advanced, so the argument is expected to carry the current year, as fillBirthdayInfo
		// passes it.
		if(nowMonth > birthMonth) {
			birthYear++;
		} else if(nowMonth == birthMonth) {
			if(nowDay > birthDay){
				birthYear++;
			}
		}
		Calendar bday = Calendar.getInstance();
		bday.set(birthYear, birthMonth, birthDay);
		Date birthdayDate = bday.getTime();
		Date nowDate = now.getTime();
		long diff = birthdayDate.getTime() - nowDate.getTime();
		// bday is created after now and keeps its time of day, so the difference is at least the
		// whole days and integer division truncates the extra milliseconds: a birthday today gives
		// 0, tomorrow gives 1.
		int days = (int) (diff / (1000 * 60 * 60 * 24));
		return days;
	}
	
	public String getAgeText(Date birthDay) {
		//默认当前日期为now
		Calendar cal = Calendar.getInstance();
		//检查输入日期是否在当前日期之前
		if(cal.before(birthDay)){
			//输入日期在当前日期之后，推翻万年不变的道理
			throw new IllegalArgumentException(
					"The birthDay is before Now.It's unbelievable!");
			}
		//获取当前日期的年、月和日
		int yearNow=cal.get(Calendar.YEAR);
		int monthNow=cal.get(Calendar.MONTH);
		int dayOfMonthNow=cal.get(Calendar.DAY_OF_MONTH);
		//cal设置输入日期为cal的时间
		cal.setTime(birthDay);
		//获取输入日期的年、月和日
		int yearBirth=cal.get(Calendar.YEAR);
		int monthBirth=cal.get(Calendar.MONTH);
		int dayOfMonthBirth=cal.get(Calendar.DAY_OF_MONTH);
		//计算年龄
		int yearMinus=yearNow-yearBirth;
		if(monthNow>monthBirth){
			yearMinus++;//用下一年年份减去输入日期的年份
		}
		if(monthNow==monthBirth){	
			if(dayOfMonthNow>dayOfMonthBirth){
				yearMinus++;//如果按照月份比较，则是在同月中看日，下一年日大于输入日期的那一天，则年份差1
			}
		}	
		//如果年龄超过两位数，则显示？	
		if(yearMinus>=100){
			// Results of 100 or more are shown as "?".
			return "?";
		}
		return yearMinus+"";
	}

	/**
	 * Reads contacts' birthdays from the local database
	 */
	public List<BirthdayTipBean> showNewSnsDialog() {
		// Column 0 is the contact id and column 1 the birthday in milliseconds. Rows whose id is
		// missing from the contact store, or whose birthday is 0, are dropped.
		Cursor cursor = CommunityHelper.getDatabaseHelper().getContactDao().queryBirthdayContacts();
		List<BirthdayTipBean> list = new ArrayList<BirthdayTipBean>();
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				BirthdayTipBean contact = new BirthdayTipBean();
				// Each row scans the whole contact store, so cost grows as rows times contacts.
				NativeContact contactModel = findContactById(cursor.getLong(0));
				if(contactModel != null) {
					contact.setConractsId(contactModel.id);
					contact.setName(contactModel.getName());
					contact.setPhotoId(contactModel.photoId);
					contact.setBirthday(cursor.getLong(1));
					contact.setNc(contactModel);
					if(contact.getBirthday() != 0) {
						list.add(fillBirthdayInfo(contact));
					}
				}
			}
		}
		cursor.close();
		return list;
	}
	
	public Map<String, List<BirthdayTipBean>> groupByMonth(List<BirthdayTipBean> list) {
		
		if(list == null) {
			return null;
		}
		// LinkedHashMap keeps headers in first-seen order, so groups follow the order of the
		// sorted input. The key for year Y and month M is Y, the year string, M, then the month
		// string.
		Map<String, List<BirthdayTipBean>> map = new LinkedHashMap<String, List<BirthdayTipBean>>();
		for (int i = 0; i < list.size(); i++) {
			if(map.get(list.get(i).getYear() + getString(R.string.year) + list.get(i).getMonth() + getString(R.string.month)) == null) {
				List<BirthdayTipBean> tempList = new ArrayList<BirthdayTipBean>();
				tempList.add(list.get(i));
				map.put(list.get(i).getYear() + getString(R.string.year) + list.get(i).getMonth() + getString(R.string.month), tempList);
			} else {
				List<BirthdayTipBean> tempList = map.get(list.get(i).getYear() + getString(R.string.year) + list.get(i).getMonth() 
									+ getString(R.string.month));
				tempList.add(list.get(i));
				map.put(list.get(i).getYear() + getString(R.string.year) + list.get(i).getMonth() + getString(R.string.month), tempList);
			}
		}
		// An empty input gives null rather than an empty map; refreshWall handles both the same
		// way.
		return (map != null && map.size() > 0 ) ? map : null;
	}
	
	public BirthdayTipBean fillBirthdayInfo(BirthdayTipBean contact) {
		long birthday = contact.getBirthday();
		String age = getAgeText(new Date(birthday));
		Calendar bd = Calendar.getInstance();
		bd.setTimeInMillis(birthday);
		int birthMonth = bd.get(Calendar.MONTH);
		int birthDay = bd.get(Calendar.DAY_OF_MONTH);
		
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int nowMonth = cal.get(Calendar.MONTH);
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
		
		// year becomes the year of the next occurrence: the current year, or the next one if this
		// year's date has passed. The month is stored 1-based.
		if(nowMonth > birthMonth) {
			year = cal.get(Calendar.YEAR) + 1;
		} else if(nowMonth == birthMonth) {
			if(dayOfMonthNow > birthDay){
				year = cal.get(Calendar.YEAR) + 1;
			}
		}
		contact.setAge(age);
		contact.setYear(year);
		contact.setMonth(birthMonth + 1);
		contact.setDay(birthDay);
		Calendar temp = Calendar.getInstance();
		// temp uses the current year so daysUntilBirthday can advance it itself; it is then set to
		// the next occurrence's year for the weekday.
		temp.set(cal.get(Calendar.YEAR), birthMonth, birthDay);
		contact.setIntervalDay(daysUntilBirthday(temp));
		temp.set(year, birthMonth, birthDay);
		contact.setWeek(weekdayOf(temp.getTimeInMillis()));
		return contact;
	}
	
	public NativeContact findContactById(long id) {
		// Linear scan by id; returns null when no contact matches.
		List<NativeContact> contacts = CommunityHelper.getContactStore().getContacts();
		for (NativeContact contact : contacts) {
			if(id == contact.id) {
				return contact;
			}
		}
		return null;
	}
	

	@Override
	protected void onInitialized(Bundle savedInstanceState) {
		super.onInitialized(savedInstanceState);
		setContentView(R.layout.birthday_wall_view);
		
		/**
		 * 全部已读
		 */
		CommunityHelper.getPreferences().setBirthdayCount(0);
		sendBroadcast(new Intent("update_notify"));
		// Data is loaded before the adapter exists; refreshWall below pushes it to the adapter.
		birthdays = showNewSnsDialog();
		wallList = (ListView) findViewById(R.id.wall_list);
		backButton = (ImageButton) findViewById(R.id.back);
		adapter = new BirthdayAdapter(this);

		// disable background cache, optimize scroll speed.
		wallList.setCacheColorHint(0);
		wallList.setScrollingCacheEnabled(false);

		wallList.setAdapter(adapter);
		
		refreshWall();
		
		backButton.setOnClickListener(new BirthdayWallClickListener(this));
		
		Logger.logError("Millis" , "Millis" + Calendar.getInstance().getTimeInMillis());
	}
	
	public List<BirthdayTipBean> removeDuplicates(List<BirthdayTipBean> list) {
		// Keeps the first tip for each contact and preserves order; each add scans the result
		// list.
		List<BirthdayTipBean> resultSet = new ArrayList<BirthdayTipBean>();
		for (BirthdayTipBean resultWeibo : list) {
			if (containsContact(resultWeibo, resultSet)) {
				continue;
			}
			resultSet.add(resultWeibo);
		}
		return resultSet;
	}

	public void refreshWall() {
		
		// remove duplicate items
		List<BirthdayTipBean> resultSet  = null;
		// A null birthday list returns without touching the adapter.
		if(birthdays != null) {
			resultSet = removeDuplicates(birthdays);
			// Sorting must come before grouping, because headers follow first appearance.
			// indexers[i] is the row count under headers[i]: rows a and b in the first group and c
			// in the second give {2, 1}.
			Collections.sort(resultSet);
		} else {
			return;
		}
		Map<String,List<BirthdayTipBean>> map = groupByMonth(resultSet);
		if(map != null && map.size() > 0) {
			Iterator<String> itr = map.keySet().iterator();
			String[] headers = new String[map.size()];
			int[] indexers = new int[map.size()];
			int i = 0;
			while(itr.hasNext()) {
				headers[i] = itr.next();
				indexers[i] = map.get(headers[i]).size();
				i++;
			}
			adapter.setData(resultSet , indexers, headers);
		}
			

	}
	
	public void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("action_code", 1002);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back returns action_code 1002, the same result that finishWithResult builds.
			Intent intent = new Intent();
			intent.putExtra("action_code", 1002);
			setResult(RESULT_OK, intent);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.a.a(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.a.b(this);
	}
	
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Image loading pauses only during a fling.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			CommunityHelper.getInstance().getImageLoader().pause();
		} else {
			CommunityHelper.getInstance().getImageLoader().resume();
		}
	}
}
