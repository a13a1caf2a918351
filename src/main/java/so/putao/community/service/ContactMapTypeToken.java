/*
 * Gives Gson the Map<String, String> type for reading the prefix-to-place asset tables.
 */
package so.putao.community.service;

import java.util.Map;

class ContactMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>> {
	final CallWindowHandler handler;

	ContactMapTypeToken(CallWindowHandler handler) {
		super();
		this.handler = handler;
	}
}
