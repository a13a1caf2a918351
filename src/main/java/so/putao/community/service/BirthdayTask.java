/*
 * Counts contacts whose birthday is today, adds that number to UserSession.birthdayCount,
 * broadcasts a Birthday_Tip intent with their names and may show notification 3. It does work only
 * before 8 a.m. and at most once per 12 hours, tracked by last_birthday_cal_time in the
 * app_preferences SharedPreferences. Any exception ends the run silently.
 */
package so.putao.community.service;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import java.util.Calendar;
import java.util.Date;

import so.putao.community.CommunityHelper;
import so.putao.community.businessbean.NativeContact;
import so.putao.community.http.bean.ConfigSetting;

class BirthdayTask implements Runnable {
    final PutaoService service;

      BirthdayTask(PutaoService putaoService) {
        this.service = putaoService;
    }

      @Override
      public void run(){
          try {
              int i = 0;
              // Calendar field 11 is HOUR_OF_DAY, so work happens only from midnight to 7:59.
              if(Calendar.getInstance().get(11) < 8){
                  ConfigSetting setting = (ConfigSetting)new com.google.gson.Gson().fromJson(CommunityHelper.getPreferences().configJson, new BirthdayConfigToken(this).getType());
                  long lastCalcTime = service.getSharedPreferences("app_preferences", 0).getLong("last_birthday_cal_time", 0L);
                  // 43200000 ms is 12 hours, and 0 means never calculated. Example: a run stored
                  // 13 hours ago passes, one stored 5 hours ago stops here.
                  if((lastCalcTime <= 0L) || (new Date().getTime() - lastCalcTime >= 43200000L)){
                      // Each row gives the contact id in column 0 and the birthday in milliseconds
                      // in column 1; ids with no matching contact are skipped.
                      Cursor cursor = CommunityHelper.getDatabaseHelper().getContactDao().queryBirthdayContactsInRange(service.getTodayStartMillis(), service.getTodayEndMillis());
                      if((cursor != null) && (cursor.getCount() > 0)){
                           String s = "";
                          while(cursor.moveToNext()){
                              NativeContact contact = service.findContactById(cursor.getLong(0));
                              if(contact!=null){
                                  // The name and separator are appended for every found contact
                                  // before the month and day check, so the text can list names
                                  // that i does not count.
                                  s = new StringBuilder(String.valueOf(s)).append(contact.getName()).append("\u3001").toString();
                                  long birthday = cursor.getLong(1);
                                  Calendar birthdayCalendar = Calendar.getInstance();
                                  birthdayCalendar.setTimeInMillis(birthday);
                                  // Fields 2 and 5 are MONTH and DAY_OF_MONTH; the year is
                                  // ignored, so any stored birth year matches when month and day
                                  // equal today's.
                                  int birthMonth = birthdayCalendar.get(2);
                                  int birthDay = birthdayCalendar.get(5);
                                  Calendar today = Calendar.getInstance();
                                  int todayMonth = today.get(2);
                                  if((birthMonth != todayMonth) || (today.get(5) != birthDay))
                                      continue;
                                  i++;
                              }
                          }

                          s = new StringBuilder(String.valueOf(s)).append("今天生日").toString();
                          int j = CommunityHelper.getPreferences().birthdayCount;
                          // Adds this run's matches to the running total instead of replacing it.
                          CommunityHelper.getPreferences().setBirthdayCount(j + i);
                          Intent intent = new Intent("Birthday_Tip");
                          intent.putExtra("birthday", s);
                          // The timestamp is written before the broadcast, so the 12-hour wait
                          // starts even if nothing is notified.
                          service.getSharedPreferences("app_preferences", 0).edit().putLong("last_birthday_cal_time", new Date().getTime()).commit();
                          CommunityHelper.getInstance().getContext().sendBroadcast(intent);
                          // Needs both kPushMianSwitch and kBirthdayNotify equal to 1, at least
                          // one match and uploadCounter not positive.
                          if((setting.kPushMianSwitch == 1) && (setting.kBirthdayNotify == 1) && (i > 0) && (CommunityHelper.uploadCounter <= 0)){
                              String message = "您" + i + "位好友今天生日!";
                              service.showNotification(3, message);
                              service.getSharedPreferences("app_preferences", 0).edit().putLong("last_birthday_cal_time", new Date().getTime()).commit();
                          }
                      }
                      cursor.close();
                      Looper.loop();
                  }
              }
          }
          catch (Exception e){
          }
      }
}
