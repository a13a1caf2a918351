package com.obvezo.core.net;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * The class UrlUtils. Provide several method to support the common using of URL.
 */
public class UrlUtils {
	/**
	 * Commonly using method type of java's HttpClient.
	 */
	public static String getMethod = "get";
	public static String postMethod = "post";

	/**
	 * @param sourceUrl The URL to extract parameter.
	 * @param paramName The name of parameter will be extracted.
	 * @param beginSign at the end of this sign will be used to search target parameter.
	 * @param splitSign with usage of this sign to split each parameters.
	 * @return The target parameter in URL, if not found return "".
	 */
	public static String extractParam(String sourceUrl, String paramName, 
			String beginSign, String splitSign) {
		// param check
		if (TextUtils.isEmpty(paramName) || TextUtils.isEmpty(sourceUrl)) 
			return null;

		// A missing beginSign yields "". Empty name or URL input above yields null instead, so
		// callers may see either.
		if (sourceUrl.indexOf(beginSign) < 0) 
			return "";

		// Skips exactly one character past beginSign, so beginSign must be a single character.
		String restUrl = sourceUrl.substring(sourceUrl.indexOf(beginSign) + 1);
		if (TextUtils.isEmpty(restUrl)) return "";

		String param = paramName + "=";
		// splitSign is a regex for String.split. "&" works as is, but "|" or "." would need
		// escaping.
		String[] data = restUrl.split(splitSign);
		String paramValue = "";
		for (String line: data) {
			// A bare name, or "name=" with no value, returns "" at once.
			if (line.equals(paramName) || line.equals(param)) 
				// 暂不处理参数名重名(参数名=)情况
				return "";
			else if (line.indexOf(param) >= 0) {
				// Matches by substring, so the first pair containing "token=" wins,
				// "access_token=x" included. "a?x=1&token=ab" with token gives "ab", undecoded.
				paramValue = line.substring(
						line.indexOf(param) + param.length());
				break;
			}
		}
		return paramValue;
	}

	/**
	 * @param sourceUrl The URL to extract parameter.
	 * @param paramName The name of parameter will be extracted.
	 * @return The target parameter in URL, if not found return "".
	 */
	public static String extractUrlParam(String sourceUrl, String paramName) {
		// The query starts after the first '?', pairs split on '&', and values come back
		// undecoded.
		return extractParam(sourceUrl, paramName, "?", "&");
	}

	/**
	 * 连接请求Url与参数，参数不编码、不排序
	 * @param originUrl The URL origin URL.
	 * @param params additional query parameters to add to the base URL.
	 * @return 带参数的Url
	 */
	public static String appendRawQuery(String originUrl,
			Map<String, String> params) {
		// A null or empty origin becomes "", so the result can be just "?a=1".
		String baseUrl = TextUtils.isEmpty(originUrl) ? "" : originUrl;

		StringBuilder urlBuilder = new StringBuilder(baseUrl);
		String paramQuery = buildQuery(params);
		if (!TextUtils.isEmpty(paramQuery)) {
			urlBuilder.append("?").append(paramQuery);
		}
		return urlBuilder.toString();
	}
	
	/**
	 * 连接请求Url与参数
	 * @param originUrl The URL origin URL.
	 * @param params additional query parameters to add to the base URL.
	 * @return 带参数的Url
	 */
	public static String appendQuery(String originUrl,
			Map<String, String> params) {
		// Keys are sorted and values URL-encoded. Keys are never encoded.
		String baseUrl = TextUtils.isEmpty(originUrl) ? "" : originUrl;

		StringBuilder urlBuilder = new StringBuilder(baseUrl);
		// 允许为空
		String paramQuery = buildSortedQuery(params);
        // Null or empty params leave the URL unchanged, with no trailing '?'.
        if (!TextUtils.isEmpty(paramQuery)) {
			urlBuilder.append("?").append(paramQuery);
		}
		return urlBuilder.toString();
	}
	/**
	 * url encode String
	 */
	public static String urlEncode(String string) {
		// Null and "" come back unchanged. Form encoding turns a space into '+'. null is returned
		// only if UTF-8 is unsupported.
		if (!TextUtils.isEmpty(string)) {
			try {
				string = URLEncoder.encode(string, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}
		}
		return string;
	}
	/**
	 * Map ==> query String, values not encoded
	 * 
	 * @param params
	 * @return
	 */
	public static String buildQuery(Map<String, String> params) {
		StringBuilder urlBuilder = new StringBuilder("");
		if (params != null && params.size() > 0) {
			Set<Entry<String, String>> entrys = params.entrySet();
			for (Iterator<Entry<String, String>> iterator = entrys.iterator(); iterator.hasNext();) {
				Entry<String, String> entry = iterator.next();
				// No '&' follows the last pair, so {a=1, b=2} gives "a=1&b=2" in the map's
				// iteration order.
				urlBuilder.append(entry.getKey()).append("=")
						.append(entry.getValue());
				if (iterator.hasNext()) {
					urlBuilder.append("&");
				}
			}
		}
		return urlBuilder.toString();
	}
	/**
	 * Map ==> query String
	 * 
	 * @param params
	 * @return
	 */
	public static String buildEncodedQuery(Map<String, String> params) {
		StringBuilder urlBuilder = new StringBuilder("");
		if (params != null && params.size() > 0) {
			Set<Entry<String, String>> entrys = params.entrySet();
			for (Iterator<Entry<String, String>> iterator = entrys.iterator(); iterator.hasNext();) {
				Entry<String, String> entry = iterator.next();
				// Only values are encoded, so {q="a b"} gives "q=a+b".
				urlBuilder.append(entry.getKey()).append("=")
						.append(urlEncode(entry.getValue()));
				if (iterator.hasNext()) {
					urlBuilder.append("&");
				}	
			}
		}
		return urlBuilder.toString();
	}
	/**
	 * Map ==> query String
	 * 
	 * @param params
	 * @return
	 */
	public static String buildSortedQuery(Map<String, String> params) {
		if (MapUtils.isEmpty(params)) {
			return "";
		}
		// TreeMap sorts keys in natural String order, so {b=2, a=1} gives "a=1&b=2". A null key
		// throws NullPointerException.
		TreeMap<String, String> buildParams = new TreeMap<String, String>(params);
		return buildEncodedQuery(buildParams);
	}
	/**
	 * query String ==> Map
	 * 
	 * @param queryString
	 * @return
	 */
	public static Map<String, String> parseQuery(String queryString) {
		return parseQueryWithSeparator(queryString, "&");
	}
	/**
	 * query String ==> Map
	 * 
	 * @param queryString
	 * @param separator
	 * @return
	 */
	public static Map<String, String> parseQueryWithSeparator(String queryString,
			String separator) {
		// Empty input returns null, not an empty map.
		if (TextUtils.isEmpty(queryString)) {
			return null;
		}
		
		if (TextUtils.isEmpty(separator)) {
			separator = "&";
		}
		Map<String, String> data = new HashMap<String, String>();
		// separator is a regex for String.split.
		String[] pairs = queryString.split(separator);
		for (String pair : pairs) {
			int index = pair.indexOf("=");
			// Pairs without '=' are dropped, a repeated key keeps its last value, and nothing is
			// decoded. "a=1&b&a=2" gives {a=2}.
			if (index != -1) {
				String key = pair.substring(0, index);
				String val = pair.substring(index + 1);
				data.put(key, val);
			}
		}
		return data;
	}
}
