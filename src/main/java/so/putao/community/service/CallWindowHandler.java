/*
 * Builds and removes the floating caller window on the service's main looper. Message 11 comes
 * from the liste_to receiver or from its own retry. It looks up a place name for service.phoneNum
 * in bundled asset tables and a stored contact model, then adds either a small place-only view or
 * a larger view with the contact's web text, time and icon. Both views schedule message 22 after
 * 15 seconds. Message 22 saves the dragged position and window mode to preferences, removes the
 * view and clears the static window fields so the next call rebuilds them.
 */
package so.putao.community.service;

import android.content.Context;
import android.net.ParseException;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import so.putao.community.CommunityHelper;
import so.putao.community.R;
import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.ConfigSetting;

class CallWindowHandler extends Handler {
	final PutaoCallService service;

	CallWindowHandler(PutaoCallService service) {
		super();
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// The config is parsed from its stored JSON on every message, so a changed setting applies
		// from the next call onward.
		ConfigSetting config = (ConfigSetting) new com.google.gson.Gson()
				.fromJson(CommunityHelper.getPreferences().configJson,
						(new ConfigSettingTypeToken(this)).getType());
		int msgCode = msg.what;
		switch (msgCode) {
		case 11:
			// windowShowing blocks a second show while a window is up, and only message 22 clears
			// it.
			if (!service.windowShowing) {
				String phoneNumber = this.service.phoneNum;
				if (!TextUtils.isEmpty(service.phoneNum)) {
					int length = phoneNumber.length();
					// Numbers shorter than 5 characters show nothing. A number of 5 or 6
					// characters that does not start with 0 makes the 7-character lookup below
					// throw, and the catch turns that into an empty place.
					if(length >= 5){
						service.getSharedPreferences("app_preferences",
								Context.MODE_PRIVATE).edit()
								.putBoolean("isgocall", true).commit();

					if (length == 13 || length == 14) {// 13 或 14 位时截取后 11 位号码
						phoneNumber = phoneNumber.substring(length - 11,
								length);
					}
					service.assets = service.getAssets();
					try {
						String dataPath;
						// A leading 0 selects the shared mb/0000.txt table. Any other number opens
						// a file named after its first four digits, e.g. 13912345678 opens
						// mb/1391.txt and is looked up under key 1391234.
						if (phoneNumber.substring(0, 1).equals("0")) {
							dataPath = "mb/0000.txt";
						} else {
							dataPath = "mb/" + phoneNumber.substring(0, 4)
									+ ".txt";
						}
						InputStream inputStream = service.assets
								.open(dataPath);

						BufferedReader reader = new BufferedReader(
								new InputStreamReader(inputStream));
						StringBuffer stringBuffer = new StringBuffer();
						String old = null;
						// Lines are joined with no separator, so each asset must hold one JSON
						// object that maps a prefix to a place string.
						while ((old = reader.readLine()) != null) {
							stringBuffer.append(old);
						}

						com.google.gson.Gson gson = new com.google.gson.Gson();
						Map<String, String> contactMap = new HashMap<String, String>();
						Type type = (new ContactMapTypeToken(
								this)).getType();
						contactMap = (Map<String, String>) gson.fromJson(stringBuffer.toString(), type);
						// For numbers starting with 0, the four-character prefix is tried before
						// the three-character one, so the longer match wins.
						if (phoneNumber.substring(0, 1).equals("0")) {
							service.location = contactMap
									.get(phoneNumber.substring(0, 4));
							if (TextUtils.isEmpty(service.location)) {
								service.location = contactMap
										.get(phoneNumber.substring(0, 3));
							}
						} else {
							service.location = contactMap
									.get(phoneNumber.substring(0, 7));
						}
						// A missing entry becomes an empty string, so later isEmpty checks and
						// setText never see null.
						if (TextUtils.isEmpty(service.location)) {
							service.location = "";
						}
					} catch (Exception e) {
						service.location = "";
					}

					try {
						// This uses service.phoneNum as stored, which ListenReceiver has already
						// trimmed by the same 13/14-character rule.
						long queryId = CommunityHelper.getDatabaseHelper().getMobileDao()
								.getMobileIdByMobile(service.phoneNum);
						CommunityHelper.getDatabaseHelper().getContactDao()
								.loadContactModel(queryId + "", service.modelHolder);
					} catch (Exception e) {
						// Any failure in the lookup sets sns_id to 80, and that value forces the
						// small-window path below.
						service.modelHolder.mb.setSns_id(80);// 80表示没接口
					}
					String strweb = service.modelHolder.mb.getNew_webio();
					// Three cases fall back to the small place-only window: the 80 marker, empty
					// web text, or a retry already under way.
					if (service.modelHolder.mb.getSns_id() == 80
							|| TextUtils.isEmpty(strweb)
							|| service.retrying) {
						// If there is no place or kCallPlace is not 1, break leaves windowShowing
						// false and schedules no hide, so nothing is shown for this call.
						if (!TextUtils.isEmpty(service.location)
								&& config.kCallPlace == 1) {
							service.windowShowing = true;

							// issmall is true when the last hidden window was the large one, and
							// then the saved x is used unchanged. Otherwise x is shifted 25 to the
							// right, e.g. a windows_x of 400 becomes 425.
							if (service.getSharedPreferences(
									"app_preferences", Context.MODE_PRIVATE)
									.getBoolean("issmall", false)) {
								PutaoCallService.layoutParams.x = service.getSharedPreferences(
										"app_preferences",
										Context.MODE_PRIVATE).getInt(
										"windows_x", 400);
							} else {
								PutaoCallService.layoutParams.x = service.getSharedPreferences(
										"app_preferences",
										Context.MODE_PRIVATE).getInt(
										"windows_x", 400) + 25;
							}

							// smallMode tells message 22 which flag value to save.
							PutaoCallService.smallMode = true;
							PutaoCallService.layoutParams.y = service.getSharedPreferences(
									"app_preferences",
									Context.MODE_PRIVATE).getInt(
									"windows_y", 200);

							PutaoCallService.popupView = LayoutInflater
									.from(service).inflate(
											R.layout.windows_item_small,
											null);
							TextView snsContent = (TextView) PutaoCallService.popupView
									.findViewById(R.id.sns_content);
							// The small window is dragged by WindowTouchListener through
							// service.updatePosition.
							PutaoCallService.popupView
									.setOnTouchListener(new WindowTouchListener(
											this));
							snsContent.setText(service.location);
							PutaoCallService.windowManager.addView(PutaoCallService.popupView,
									PutaoCallService.layoutParams);
							// Clearing the retry flag lets the next call try the large window
							// again.
							service.retrying = false;
						} else {
							break;
						}

						// Every shown window hides itself after 15 seconds. The return skips the
						// large-window code below.
						service.handler.sendEmptyMessageDelayed(
								service.msgHideWindow, 15 * 1000);
						return;
					} else if(config.kCallSns == 1){
						com.d.a.a.a(service,
								"6_1_1_WeiboCallShow");
						service.windowShowing = true;
					} else {
						// Otherwise message 11 is sent again once, 10 ms later, with retrying set.
						// That second pass takes the small-window branch, and the flag stops it
						// from looping.
						if(!service.retrying){
							service.retrying = true;
							service.handler.sendEmptyMessageDelayed(service.msgShowWindow,10);
						}
						break;
					}

					PutaoCallService.smallMode = false;

					// This mirrors the small-window offset: when the saved position came from a
					// small window, x moves 25 to the left, e.g. 400 becomes 375.
					if (service.getSharedPreferences("app_preferences",
							Context.MODE_PRIVATE).getBoolean("issmall",
							false)) {
						PutaoCallService.layoutParams.x = service.getSharedPreferences(
								"app_preferences", Context.MODE_PRIVATE)
								.getInt("windows_x", 400);
					} else {
						PutaoCallService.layoutParams.x = service.getSharedPreferences(
								"app_preferences", Context.MODE_PRIVATE)
								.getInt("windows_x", 400) - 25;
					}

					PutaoCallService.layoutParams.y = service.getSharedPreferences("app_preferences",
							Context.MODE_PRIVATE).getInt("windows_y", 200);

					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyyMMddHHmmss");

					PutaoCallService.popupView = LayoutInflater
							.from(service.getApplicationContext())
							.inflate(R.layout.windows_item, null);

					TextView snsContent = (TextView) PutaoCallService.popupView
							.findViewById(R.id.sns_content);
					TextView snsTimeStr = (TextView) PutaoCallService.popupView
							.findViewById(R.id.sns_time);
					TextView snsPlace = (TextView) PutaoCallService.popupView
							.findViewById(R.id.sns_locn);

					if (config.kCallPlace == 1) {
						snsPlace.setText(service.location);
					}

					// Only a positive timestamp is shown. A parse failure is printed and leaves
					// the time field empty.
					if (service.modelHolder.mb.getNew_timeString() > 0) {
						try {
							// The number's digits are read as yyyyMMddHHmmss, and parse ignores
							// the trailing space it finds after them.
							long msgTime = sdf.parse(
									service.modelHolder.mb
											.getNew_timeString() + " ")
									.getTime();
							snsTimeStr.setText(Status.getTime(msgTime));
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (java.text.ParseException e) {
							e.printStackTrace();
						}
					}

					DynamicDrawableSpan iconSpan = null;
					if (TextUtils.isEmpty(strweb)) {
						strweb = "";
					}

                    // The two leading spaces let the icon span take the first character and leave
                    // a gap before the text.
                    SpannableString spanString = new SpannableString("  " + strweb);

					// sns_id values 1, 2 and 3 select the three icon drawables.
					switch (service.modelHolder.mb.getSns_id()) {
					case 1:
						iconSpan = new SnsSpanIconS(this,DynamicDrawableSpan.ALIGN_BASELINE);
						break;
					case 2:
						iconSpan = new SnsSpanIconT(this,DynamicDrawableSpan.ALIGN_BASELINE);
						break;
					case 3:
						iconSpan = new SnsSpanIconR(this,DynamicDrawableSpan.ALIGN_BASELINE);
						break;
					}
					spanString.setSpan(iconSpan, 0, 1,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The content is set only when the web text is non-empty, so the icon never
					// appears on its own.
					if (strweb.length() > 0) {
                        snsContent.setText(spanString);
					} else {
						snsContent.setText("");
					}
					// The large window uses FloatTouchListener in place of the small window's drag
					// listener.
					PutaoCallService.popupView
							.setOnTouchListener(new FloatTouchListener(this));

					PutaoCallService.windowManager.addView(PutaoCallService.popupView,
							PutaoCallService.layoutParams);
					service.handler.sendEmptyMessageDelayed(service.msgHideWindow,
							15 * 1000);
					}
				}
			}
			break;
		case 22:
			// Hiding is skipped when no view has been added, so a stray message 22 after a hide
			// does nothing.
			if (PutaoCallService.windowManager != null
					&& PutaoCallService.popupView != null) {
				try {
					// The saved flag is the inverse of smallMode: hiding the small window stores
					// false and hiding the large one stores true. The show paths read this flag to
					// choose their x offset.
					if (PutaoCallService.smallMode) {
						service.getSharedPreferences("app_preferences",
								Context.MODE_PRIVATE).edit()
								.putBoolean("issmall", false).commit();
					} else {
						service.getSharedPreferences("app_preferences",
								Context.MODE_PRIVATE).edit()
								.putBoolean("issmall", true).commit();
					}
					// The position is saved before the view is removed, so the next window opens
					// where this one was dragged.
					service.getSharedPreferences("app_preferences",
							Context.MODE_PRIVATE).edit()
							.putInt("windows_x", PutaoCallService.layoutParams.x)
							.commit();
					service.getSharedPreferences("app_preferences",
							Context.MODE_PRIVATE).edit()
							.putInt("windows_y", PutaoCallService.layoutParams.y)
							.commit();
					PutaoCallService.windowManager.removeView(PutaoCallService.popupView);
					// Nulling these statics makes ListenReceiver rebuild the WindowManager and
					// layout params when the next call arrives.
					PutaoCallService.windowManager = null;
					PutaoCallService.popupView = null;
					service.windowShowing = false;
					service.getSharedPreferences("app_preferences",
							Context.MODE_PRIVATE).edit()
							.putBoolean("isgocall", false).commit();
					service.getSharedPreferences("app_preferences",
							Context.MODE_PRIVATE).edit()
							.putString("phoneNum", "").commit();
				} catch (Exception e) {

				}
			}

			break;
		}
	}
}
