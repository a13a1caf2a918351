package so.putao.community.service;

import java.util.Map;

class ContactMapTypeToken extends com.b.b.d.g<Map<String, String>> {
	final CallWindowHandler handler;

	ContactMapTypeToken(CallWindowHandler handler) {
		super();
		this.handler = handler;
	}
}
