/*
 * Looks up the area name for a phone number in JSON asset files under mb/: the number chooses the
 * file, the whole file is parsed by Gson into a string map through MapTypeToken, and a prefix of
 * the number is the key. Any exception, such as a missing file or a number too short for the
 * substrings, leaves an empty string. The found value is then shortened when it splits into two or
 * three space-separated parts.
 */
package com.obvezo.core.util;

import android.app.Activity;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PhoneAreaLookup {

   /**
    * Taken from the first activity passed in and reused by every later call.
    */
   private static AssetManager assets;
    @SuppressWarnings({ "unchecked" })
    public static String getAreaName(Activity activity,String phone) {
        if(assets == null){
            assets = activity.getAssets();
        }
        String areaname = "";
        try {
            String fileName = "mb/";
            // Numbers starting with 0 read mb/0000.txt; others read the file named by their first
            // four digits, e.g. "13812345678" reads mb/1381.txt.
            if(phone.substring(0, 1).equals("0")){
                fileName += "0000.txt";
            }else {
                fileName += phone.substring(0, 4) + ".txt";
            }
            InputStream is = assets.open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuffer results = new StringBuffer();
            String line;
            // Lines are joined without separators, so the whole file must form one JSON object.
            while ((line = reader.readLine()) != null) {
                results.append(line);
            }
            com.google.gson.Gson gson = new com.google.gson.Gson();
            Map<String, String> map = new HashMap<String, String>();
            Type type = new MapTypeToken().getType();
            map = (Map<String, String>) gson.fromJson(results.toString(), type);
            // Landlines try a four-character prefix and then three, e.g. "0755..." tries "0755"
            // then "075"; other numbers use their first seven digits as the key.
            if(phone.substring(0,1).equals("0")){
                areaname = map.get(phone.substring(0, 4));
                if(TextUtils.isEmpty(areaname)){
                    areaname = map.get(phone.substring(0, 3));
                }
            }else {
                areaname = map.get(phone.substring(0,7));
            }
            if(TextUtils.isEmpty(areaname))
            {
                areaname = "";
            }
        } catch (Exception e) {
        }
        // Two parts keep the first and three parts keep the middle, e.g. "A B C" becomes "B";
        // other splits keep the whole value.
        if(areaname.length() > 2){
            String[] strings = areaname.split(" ");
            if(strings.length == 2){
                areaname =strings[0];
            }else if(strings.length == 3){
                areaname =strings[1];
            }
        }
        return areaname;
    }

}
