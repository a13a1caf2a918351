/*
 * Shows a floating caller window while a call rings and removes it once the call is answered or
 * ends. On ringing it looks up the caller's contact model in the database and, depending on the
 * two config gates, adds either a large window with the caller's latest social post and area or a
 * small window with only the area, found in JSON tables bundled as assets. The view, its layout
 * parameters and the showing and small flags live in BaseApplication's statics, so the ringing and
 * hang-up broadcasts meet there. The last position and size go into the app_preferences store at
 * hang-up and are read back at the next ringing.
 */
package so.putao.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.obvezo.core.sns.datamodel.MoblileModelHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import so.putao.community.businessbean.Status;
import so.putao.community.http.bean.ConfigSetting;

public class PhoneBootReceiver extends BroadcastReceiver {
    /**
     * Kept after onReceive returns because updateFloatPosition reaches BaseApplication only
     * through this field.
     */
    Context context;
    private AssetManager assetManager = null;

    /**
     * incomingNumber and modelHolder persist on this instance, so a state broadcast without a
     * number works with whatever an earlier broadcast on the same instance loaded.
     */
    private String incomingNumber = "";
    private MoblileModelHolder modelHolder = new MoblileModelHolder();
    @Override
    public void onReceive(Context context, Intent intent) {
        // The feature gates are re-read from JSON on every broadcast. A value of 1 means on, and
        // when a config is loaded, the receiver only continues if at least one of SNS or area display is on.
        ConfigSetting configSetting = CommunityHelper.getPreferences() == null ? null : (ConfigSetting) new com.google.gson.Gson().fromJson( CommunityHelper.getPreferences().configJson, new ConfigSettingTypeToken(this).getType() );

        // With no config at all (null preferences or null JSON) this gate is skipped and
        // processing goes on.
        if (configSetting != null && configSetting.kCallSns != 1 && configSetting.kCallPlace != 1) {
            return;
        }
        this.context = context;

        // Any failure below other than an IOException from the area lookup lands in the empty
        // catch at the end, so the broadcast ends without a window.
        try {
            if (!TextUtils.isEmpty(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER))) {

                // 取得来电或去电的电话号码
                incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

                // Numbers shorter than five characters end the broadcast before the database
                // lookup and without touching the window state.
                if (incomingNumber.length() < 5) return;

                // The number maps to a mobile id, and that id as a string key fills modelHolder,
                // whose mb part drives the ringing branch.
                long id = CommunityHelper.getDatabaseHelper().getMobileDao().getMobileIdByMobile(incomingNumber);
                CommunityHelper.getDatabaseHelper().getContactDao().loadContactModel(id + "", modelHolder);

            }

            // Answering (off-hook) and ending (idle) a call both close the overlay; ringing is
            // handled in the else branch.
            if ((intent.getStringExtra(TelephonyManager.EXTRA_STATE) != null && intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
                    || (intent.getStringExtra(TelephonyManager.EXTRA_STATE) != null && intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_IDLE))) {

                // 摘机或挂机时保存悬浮窗位置并移除悬浮窗
                if (((BaseApplication) this.context.getApplicationContext()).windowShowing && ((BaseApplication) this.context.getApplicationContext()).windowParams != null && ((BaseApplication) this.context.getApplicationContext()).windowManager != null) {
                    // The position is saved before removeView so the next ringing call reopens the
                    // window where it was left; windows_x and windows_y are read back with
                    // defaults 400 and 200.
                    context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).edit().putInt( "windows_x",((BaseApplication) this.context.getApplicationContext()).windowParams.x).commit(); ;
                    context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).edit().putInt( "windows_y",((BaseApplication) this.context.getApplicationContext()).windowParams.y).commit(); ;
                    ((BaseApplication) this.context.getApplicationContext()).windowManager.removeView( ((BaseApplication) this.context.getApplicationContext()).floatView );
                    // issmall records which layout was closed and decides the 25-pixel x
                    // adjustment at the next opening. If removeView throws, the outer catch leaves
                    // windowShowing true.
                    if(((BaseApplication) this.context.getApplicationContext()).isSmallWindow){
                        this.context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).edit().putBoolean("issmall",true).commit();
                    }else {
                        this.context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).edit().putBoolean("issmall",false).commit();
                    }
                    ((BaseApplication) this.context.getApplicationContext()).windowShowing = false;
                }
            }
            else if (intent.getStringExtra(TelephonyManager.EXTRA_STATE) != null && intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(
                    TelephonyManager.EXTRA_STATE_RINGING)){ // 来电

                // 有社交动态时添加悬浮窗
                String message = modelHolder.mb.getNew_webio();
                // The large window needs a non-empty latest post and an sns id other than 80;
                // otherwise the area-only window is tried when kCallPlace is on.
                if( modelHolder.mb.getSns_id()!= 80 && message != null && !"".equals( message )){
                    // This pattern reads the numeric post time further down.
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    ((BaseApplication) this.context.getApplicationContext()).isSmallWindow = false;
                    // After a large window was closed, x shifts 25 left of the saved value; after
                    // a small one the saved x is used as is. Example: nothing saved means issmall
                    // is false, giving 400 - 25 = 375, with y 200.
                    if( !context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).getBoolean("issmall",false)){
                        ((BaseApplication) this.context.getApplicationContext()).windowParams.x = context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).getInt("windows_x",400)-25; ;
                    }else {
                        ((BaseApplication) this.context.getApplicationContext()).windowParams.x = context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).getInt("windows_x",400); ;
                    }

                    ((BaseApplication) this.context.getApplicationContext()).windowParams.y = context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).getInt("windows_y",200); ;
                    LayoutInflater inflater = LayoutInflater.from( context );
                    // 悬浮窗口视图的实例化，此处与界面的实例化方式相同
                    ((BaseApplication) this.context.getApplicationContext()).floatView = inflater.inflate( so.putao.community.R.layout.windows_item, null);
                    // The large layout carries the post text, its time and the area line.
                    TextView content = (TextView) ((BaseApplication) this.context.getApplicationContext()).floatView.findViewById(R.id.sns_content);
                    TextView stime = (TextView) ((BaseApplication) this.context.getApplicationContext()).floatView.findViewById(R.id.sns_time);
                    TextView call_localnetwork = (TextView) ((BaseApplication) this.context.getApplicationContext()).floatView.findViewById(R.id.sns_locn);

                    // Dashes and spaces are removed, and a 13- or 14-character result keeps its
                    // last 11 characters. Example: "+86 138-0000-0000" becomes "+8613800000000"
                    // (14 characters) and then "13800000000".
                    String str = incomingNumber.replace("-", "").replace(" ", "");
                    int len = str.length();
                    if(len == 13 || len == 14){
                        str = str.substring( len - 11 , len );
                    }
                    assetManager = context.getAssets();
                    try {
                        Map<String, String> map = null;
                        String URL = "";
                        // Numbers starting with 0 share the table mb/0000.txt; others use a table
                        // named by their first four characters, so "13800000000" opens
                        // mb/1380.txt.
                        if(str.substring(0, 1).equals("0")){
                            URL = "mb/" + "0000" + ".txt";
                        }else{
                            URL = "mb/" + str.substring(0, 4) + ".txt";
                        }
                        InputStream inputStream = assetManager
                                .open(URL);
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(inputStream));
                        // All lines are joined without separators and parsed as one JSON object
                        // mapping string keys to area names.
                        StringBuffer result = new StringBuffer();
                        String line = "";
                        while ((line = reader.readLine()) != null)
                            result.append(line);
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        map = new HashMap<String, String>();
                        Type type = new StringMapTypeToken(this).getType();
                        map = (Map<String, String>) gson.fromJson(result.toString(), type);
                        String area;
                        // The key is the first four characters for 0-prefixed numbers and the
                        // first seven otherwise, so "13800000000" looks up "1380000". A cleaned
                        // number shorter than the key makes substring throw, and that reaches the
                        // outer catch.
                        if(str.substring(0, 1).equals("0")){
                            area = map.get(str.substring(0, 4));
                        }else{
                            area = map.get(str.substring(0, 7));
                        }
                        // An unknown key leaves the layout's own text in place.
                        if (!TextUtils.isEmpty(area)) {
                            call_localnetwork.setText(area);
                        }
                    } catch (IOException e) {
                        // A missing asset table only blanks the area; the large window is still
                        // shown.
                        e.printStackTrace();
                        call_localnetwork.setText("");
                    }
                    // With the place feature off, the area is cleared even when it was found.
                    if(configSetting.kCallPlace != 1){
                        call_localnetwork.setText("");
                    }
                    // With the post feature off, the small area-only window is shown instead, and
                    // the method returns before the post is rendered.
                    if(configSetting.kCallSns != 1){

                        // Mirror of the large-window shift: after a large window x moves 25 right,
                        // so a saved 375 gives back 400; after a small one the saved x is used as
                        // is.
                        if( !context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).getBoolean("issmall",false)){
                            ((BaseApplication) this.context.getApplicationContext()).windowParams.x = context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).getInt("windows_x",400)+25; ;
                        }else {
                            ((BaseApplication) this.context.getApplicationContext()).windowParams.x = context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).getInt("windows_x",400); ;
                        }
                        ((BaseApplication) this.context.getApplicationContext()).windowParams.y = context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).getInt("windows_y",200); ;
                        LayoutInflater inflater1 = LayoutInflater.from( context );
                        // 悬浮窗口视图的实例化，此处与界面的实例化方式相同
                        ((BaseApplication) this.context.getApplicationContext()).floatView = inflater1.inflate( so.putao.community.R.layout.windows_item, null);
                        TextView content1 = (TextView) ((BaseApplication) this.context.getApplicationContext()).floatView.findViewById(R.id.sns_content);
                        TextView call_localnetwork1 = (TextView) ((BaseApplication) this.context.getApplicationContext()).floatView.findViewById(R.id.sns_locn);

                        LayoutInflater inflater2 = LayoutInflater.from( context );
                        // 悬浮窗口视图的实例化，此处与界面的实例化方式相同
                        ((BaseApplication) this.context.getApplicationContext()).floatView = inflater2.inflate( so.putao.community.R.layout.windows_item_small, null);
                        TextView content2 = (TextView) ((BaseApplication) this.context.getApplicationContext()).floatView.findViewById(R.id.sns_content);//小悬浮窗

                        String str1 = incomingNumber.replace("-", "").replace(" ", "");
                        int len1 = str1.length();
                        if(len1 == 13 || len1 == 14){
                            str1 = str1.substring( len -11 , len );
                        }
                        assetManager = context.getAssets();
                        try {
                            Map<String, String> map = null;
                            String URL = "";
                            if(str.substring(0, 1).equals("0")){
                                URL = "mb/" + "0000" + ".txt";
                            }else{
                                URL = "mb/" + str.substring(0, 4) + ".txt";
                            }
                            InputStream inputStream = assetManager
                                    .open(URL);
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(inputStream));
                            StringBuffer result = new StringBuffer();
                            String line = "";
                            while ((line = reader.readLine()) != null)
                                result.append(line);
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            map = new HashMap<String, String>();
                            Type type = new StringMapTypeToken2(this).getType();
                            map = (Map<String, String>) gson.fromJson(result.toString(), type);
                            String area;
                            // For 0-prefixed numbers a four-character key is tried first, then a
                            // three-character one. Example: "01012345678" tries "0101", then
                            // "010".
                            if(str.substring(0, 1).equals("0")){
                                area = map.get(str.substring(0, 4));
                                if (TextUtils.isEmpty(area)) {
                                    area = map.get(str.substring(0, 3));
                                }
                            }else{
                                area = map.get(str.substring(0, 7));
                            }
                            if (TextUtils.isEmpty(area)) {
                                content2.setText("");
                            } else {
                                content2.setText(area);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            content2.setText("");
                        }
                        // Without an area the small window has nothing to show, so none is added
                        // and windowShowing stays false.
                        if(TextUtils.isEmpty( content2.getText())){
                            return ;
                        }
                        ((BaseApplication) this.context.getApplicationContext()).floatView.setOnTouchListener(new FloatViewTouchListener3(this));
                        // 将悬浮窗口视图添加到WindowManager中
                        ((BaseApplication) this.context.getApplicationContext()).windowManager.addView( ((BaseApplication) this.context.getApplicationContext()).floatView, ((BaseApplication) this.context.getApplicationContext()).windowParams );
                        ((BaseApplication) this.context.getApplicationContext()).windowShowing = true;
                        ((BaseApplication) this.context.getApplicationContext()).isSmallWindow = true;
                        // isSmallWindow, set just above, makes hang-up store issmall as true;
                        // returning here skips the post rendering below.
                        return ;
                    }

                    // A positive time is turned into its digits plus a space and parsed with the
                    // pattern above; DateFormat.parse reads from the start and ignores the
                    // trailing space, and a ParseException only leaves the time line unset.
                    if(modelHolder.mb.getNew_timeString() > 0){
                        try {
                            Date date = df.parse(modelHolder.mb.getNew_timeString()+" ");
                            long stampTime = date.getTime();
                            stime.setText( Status.getTime( stampTime ) );
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // The two leading spaces leave room for an icon span over the first character,
                    // with the second as a gap before the post. Sns ids 1, 2 and 3 pick IconSpanS,
                    // IconSpanT and IconSpanR.
                    SpannableString ss = new SpannableString("  " + message);
                    DynamicDrawableSpan dds=null;
                    switch (modelHolder.mb.getSns_id()){
                        case 3:
                            dds = new IconSpanR( this, 1 );
                            break;
                        case 1:
                            dds = new IconSpanS( this, 1 );
                            break;
                        case 2:
                            dds = new  IconSpanT( this, 1 );
                            break;
                    }
                    ss.setSpan(dds, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setText( ss );
                    ((BaseApplication) this.context.getApplicationContext()).floatView.setOnTouchListener(new FloatViewTouchListener(this));
                    // 将悬浮窗口视图添加到WindowManager中
                    ((BaseApplication) this.context.getApplicationContext()).windowManager.addView( ((BaseApplication) this.context.getApplicationContext()).floatView, ((BaseApplication) this.context.getApplicationContext()).windowParams );
                    ((BaseApplication) this.context.getApplicationContext()).windowShowing = true;

                }else if(configSetting.kCallPlace == 1){
                    // Area-only small window for callers without a usable post, reached only when
                    // kCallPlace is on: same position rule, table lookup, three-character fallback
                    // and empty-area return as the small window above, with its own drag listener.
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
                    if( !context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).getBoolean("issmall",false)){
                        ((BaseApplication) this.context.getApplicationContext()).windowParams.x = context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).getInt("windows_x",400)+25; ;
                    }else {
                        ((BaseApplication) this.context.getApplicationContext()).windowParams.x = context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).getInt("windows_x",400); ;
                    }
                    ((BaseApplication) this.context.getApplicationContext()).windowParams.y = context.getSharedPreferences("app_preferences",Context.MODE_PRIVATE).getInt("windows_y",200); ;
                    LayoutInflater inflater1 = LayoutInflater.from( context );
                    // 悬浮窗口视图的实例化，此处与界面的实例化方式相同
                    ((BaseApplication) this.context.getApplicationContext()).floatView = inflater1.inflate( so.putao.community.R.layout.windows_item, null);
                    TextView content1 = (TextView) ((BaseApplication) this.context.getApplicationContext()).floatView.findViewById(R.id.sns_content);
                    TextView call_localnetwork1 = (TextView) ((BaseApplication) this.context.getApplicationContext()).floatView.findViewById(R.id.sns_locn);

                    LayoutInflater inflater2 = LayoutInflater.from( context );
                    // 悬浮窗口视图的实例化，此处与界面的实例化方式相同
                    ((BaseApplication) this.context.getApplicationContext()).floatView = inflater2.inflate( so.putao.community.R.layout.windows_item_small, null);
                    TextView content2 = (TextView) ((BaseApplication) this.context.getApplicationContext()).floatView.findViewById(R.id.sns_content);

                    String str = incomingNumber.replace("-", "").replace(" ", "");
                    int len = str.length();
                    if(len == 13 || len == 14){
                        str = str.substring( len -11 , len );
                    }
                    assetManager = context.getAssets();
                    try {
                        Map<String, String> map = null;
                        String URL = "";
                        if(str.substring(0, 1).equals("0")){
                            URL = "mb/" + "0000" + ".txt";
                        }else{
                            URL = "mb/" + str.substring(0, 4) + ".txt";
                        }
                        InputStream inputStream = assetManager
                                .open(URL);
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(inputStream));
                        StringBuffer result = new StringBuffer();
                        String line = "";
                        while ((line = reader.readLine()) != null)
                            result.append(line);
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        map = new HashMap<String, String>();
                        Type type = new StringMapTypeToken3(this).getType();
                        map = (Map<String, String>) gson.fromJson(result.toString(), type);
                        String area;
                        if(str.substring(0, 1).equals("0")){
                            area = map.get(str.substring(0, 4));
                            if (TextUtils.isEmpty(area)) {
                                area = map.get(str.substring(0, 3));
                            }
                        }else{
                            area = map.get(str.substring(0, 7));
                        }
                        if (TextUtils.isEmpty(area)) {
                            content2.setText("");
                        } else {
                            content2.setText(area);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        content2.setText("");
                    }
                    // An unknown area means no window, so the next hang-up finds windowShowing
                    // false and removes nothing.
                    if(TextUtils.isEmpty( content2.getText())){
                        return ;
                    }
                    ((BaseApplication) this.context.getApplicationContext()).floatView.setOnTouchListener(new FloatViewTouchListener2(this));
                    // 将悬浮窗口视图添加到WindowManager中
                    ((BaseApplication) this.context.getApplicationContext()).windowManager.addView( ((BaseApplication) this.context.getApplicationContext()).floatView, ((BaseApplication) this.context.getApplicationContext()).windowParams );
                    ((BaseApplication) this.context.getApplicationContext()).windowShowing = true;
                    ((BaseApplication) this.context.getApplicationContext()).isSmallWindow = true;
                }
            }

        } catch (Exception e) {
        }

    }


    /**
     * Inputs to updateFloatPosition: the window's top-left becomes the raw point minus the offset.
     * Example: rawX 300 and touchOffsetX 40 give x 260.
     */
    float rawX ;
    float rawY ;
    float touchOffsetX;
    float touchOffsetY;

    /**
     * The BaseApplication fields are static; the cast only reaches them and throws
     * ClassCastException if the application is another class. context must already be set by
     * onReceive. Any exception, such as updateViewLayout on a view that is no longer attached, is
     * swallowed and the window stays put.
     */
    final void updateFloatPosition(){
        try {
            if (((BaseApplication) context.getApplicationContext()).windowParams == null || ((BaseApplication) context.getApplicationContext()).windowManager == null) return;
            ((BaseApplication) context.getApplicationContext()).windowParams.x = (int) ( rawX - touchOffsetX );
            ((BaseApplication) context.getApplicationContext()).windowParams.y = (int) ( rawY - touchOffsetY );
            ((BaseApplication) context.getApplicationContext()).windowManager.updateViewLayout( ((BaseApplication) context.getApplicationContext()).floatView, ((BaseApplication) context.getApplicationContext()).windowParams );
        }catch (Exception e){

        }
    }
}
