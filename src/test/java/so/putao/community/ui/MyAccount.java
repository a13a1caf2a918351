/*
 * Static helpers that act as another phone: they register users through HomeUsers and send backend
 * commands that carry that phone's session token.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import so.putao.community.Phone;

/** The user of the follow, birthday and app-wall tests and their friends: registered on other phones before. */
final class MyAccount {

    /**
     * Only static helpers, so no instances.
     */
    private MyAccount() {
    }

    /** The number was registered as 王小明 with password secret1 on another phone; returns that phone's session token. */
    static String registered(String mobile) {
        return registered(mobile, "王小明");
    }

    /** Someone registered this number under this name on their own phone; returns that phone's session token. */
    static String registered(String mobile, String name) {
        // Every account made here shares the password secret1.
        return HomeUsers.register(mobile, name, "secret1");
    }

    /** One backend command from that other phone; fails unless the backend accepts it. */
    static JsonObject backend(String token, String code, String json) {
        JsonObject body = JsonParser.parseString(json).getAsJsonObject();
        // The action code and token are added after parsing, so they replace any keys of the same
        // name in json.
        body.addProperty("action_code", code);
        body.addProperty("token", token);
        JsonObject reply = Phone.backend(body.toString());
        // The whole reply is the failure message, so a rejected command shows what the backend
        // answered.
        assertEquals(reply.toString(), "0000", reply.get("ret_code").getAsString());
        return reply;
    }
}
