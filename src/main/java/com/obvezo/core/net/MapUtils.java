package com.obvezo.core.net;

import android.text.TextUtils;

import java.util.Map;

public class MapUtils {
    /**
     * Check if a map null or no elements
     * @param map
     * @return
     */
    public static boolean isEmpty(Map<?, ?> map) {
            return null == map || map.size() == 0;
    }
    /**
     * put key/value into map Prevent exceptions checking in advance
     * 
     * @param map
     * @param key
     * @param value
     * @return
     */
    public static boolean putIfValid(Map<String, String> map, String key,
                    String value) {
            // A null map or empty key returns false. An empty value is skipped but still reports
            // true.
            if (null == map || TextUtils.isEmpty(key)) {
                    return false;
            }
            // An exception from put, for example on an unmodifiable map, returns false instead of
            // propagating.
            try {
                    if(!TextUtils.isEmpty(value)) {
                            map.put(key, value);
                    }
            } catch (Exception e) {
                    return false;
            }
            return true;
    }
    /**
     * put key/value if defValue not use check value
     * 
     * @param map
     * @param key
     * @param value
     * @param defValue
     * @return
     */
    public static boolean putWithDefault(Map<String, String> map, String key,
                    String value, String defValue) {
            // Unlike putIfValid, an empty key is allowed. A null or empty value stores defValue,
            // which may itself be null.
            if (null == map || null == key) { return false; }
            String putValue = TextUtils.isEmpty(value) ? defValue : value;
            try { map.put(key, putValue); } catch (Exception e) {
                    return false;
            }
            return true;
    }
}
