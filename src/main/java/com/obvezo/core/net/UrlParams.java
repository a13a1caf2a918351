package com.obvezo.core.net;

import android.os.Bundle;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlParams {

	/**
	 * 将URL地址里的参数解析成bundle
	 * 
	 * @param s
	 * @return
	 */
	public static Bundle decodeParams(String s) {
		Bundle params = new Bundle();
		if (s != null) {
			// Pairs are split first and then URL-decoded, so an encoded '&' or '=' survives. For
			// example, "a=1&b=x%3Dy" gives a="1" and b="x=y".
			String array[] = s.split("&");
			for (String parameter : array) {
				String v[] = parameter.split("=");
				params.putString(URLDecoder.decode(v[0]),
						v.length > 1 ? URLDecoder.decode(v[1]) : "");
			}
		}
		return params;
	}

	/**
	 * 将参数按KV的模式构造成URL地址
	 * 
	 * @param parameters
	 * @return
	 */
	public static String encodeParams(OrderedBundle parameters) {
		if (parameters == null)
			return "";
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (int loc = 0; loc < parameters.size(); loc++) {
			if (first)
				first = false;
			else
				sb.append("&");
			// Pairs keep the bundle's index order. A null bundle yields "".
			sb.append(URLEncoder.encode(parameters.getKey(loc)) + "="
					+ URLEncoder.encode(parameters.getValue(loc)));
		}
		return sb.toString();
	}

	/**
	 * Parse a URL query and fragment parameters into a key-value bundle.
	 * 
	 * @param url
	 *            the URL to parse
	 * @return a dictionary bundle of keys and values
	 */
	public static Bundle parseUrl(String url) {
		// Swaps the custom scheme so java.net.URL accepts the string. Fragment values are added
		// after query values, so they win on duplicate keys. A malformed URL gives an empty
		// Bundle.
		url = url.replace("weiboconnect", "http");
		try {
			URL u = new URL(url);
			Bundle b = decodeParams(u.getQuery());
			b.putAll(decodeParams(u.getRef()));
			return b;
		} catch (MalformedURLException e) {
			return new Bundle();
		}
	}

}
