/*
 * Checks how a request turns into the HTTP body and how a reply string turns into a response
 * object. The body is read back from the entity that getData returns and parsed as JSON. It must
 * hold the action code, the token from the shared preferences when one is set, and the request's
 * own fields. getObject must give a response object for good, failed and unreadable replies alike.
 */
package so.putao.community.http.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.CommunityHelper;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestDataTest {

    @Test
    public void theBodyIsTheCommandWithTheSessionTokenAndTheRequestFields() throws Exception {
        // The token is set in the shared preferences before the request is built, so the body has
        // to pick it up from there.
        CommunityHelper.getPreferences().setToken("tok-1");
        QueryContactRequestData request = new QueryContactRequestData(Arrays.asList("111", "222"), 3);

        JsonObject body = JsonParser.parseString(EntityUtils.toString(request.getData())).getAsJsonObject();

        assertEquals("2014", body.get("action_code").getAsString());
        assertEquals("tok-1", body.get("token").getAsString());
        assertEquals("222", body.getAsJsonArray("mobile_summarys").get(1).getAsString());
        assertEquals(3, body.get("pageNo").getAsInt());
        // The request's own Gson instance must not be serialized into the body.
        assertFalse(body.has("mGson"));
    }

    @Test
    public void noTokenIsSentWhileNobodyIsLoggedIn() throws Exception {
        // An empty token means the key is left out entirely, not sent as an empty string.
        CommunityHelper.getPreferences().setToken("");
        JsonObject body = JsonParser.parseString(EntityUtils.toString(new QueryMeInfoRequestData().getData())).getAsJsonObject();
        assertFalse(body.has("token"));
    }

    @Test
    public void getObjectReadsGoodAndFailedRepliesAndNeverReturnsNull() {
        QueryContactRequestData request = new QueryContactRequestData("13800138000");

        QueryContactResponseData good = request.getObject(
                "{\"ret_code\":\"0000\",\"contacts\":[{\"mobile_summary\":\"1\",\"is_reg\":1,\"tags\":[\"a\",\"b\"]}]}");
        assertTrue(good.isSuccess());
        assertEquals(1, good.contacts.get(0).is_reg);
        assertEquals("a,b", good.contacts.get(0).getTags());

        QueryContactResponseData failed = request.getObject("{\"ret_code\":\"1008\",\"error_remark\":\"登录已失效\"}");
        assertFalse(failed.isSuccess());
        assertEquals("登录已失效", failed.error_remark);

        // HTML, an empty string and null all give a failure response with ret_code 9997 and a
        // parse-error remark instead of null, so callers can always read ret_code.
        for (String unreadable : new String[]{"<html>502</html>", "", null}) {
            QueryContactResponseData reply = request.getObject(unreadable);
            assertEquals("9997", reply.ret_code);
            assertEquals("数据解析失败", reply.error_remark);
        }
    }
}
