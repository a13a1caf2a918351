/*
 * Turns any string, typically an image URL, into its MD5 hex digest for use as a cache key or file
 * name.
 */
package com.obvezo.core.cache;

import com.obvezo.core.util.Md5Util;

public class CacheKeys {

  public static String encodeKey(String s) {
    return Md5Util.md5Hex(s);
  }
}
