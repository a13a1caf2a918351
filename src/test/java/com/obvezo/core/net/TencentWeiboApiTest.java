/*
 * Recomputes the OAuth signature that TencentWeiboApi.sign adds, with the JDK's own URLEncoder and
 * Mac, and compares the two. Only the signature parameter is left out when rebuilding the query,
 * so every other parameter sign adds is covered as well. The remaining assertions check the token,
 * consumer key and method that sign adds.
 */
package com.obvezo.core.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class TencentWeiboApiTest {

    /**
     * servers.md 2.3: base = METHOD & enc(lowercased url) & enc(sorted k=enc(v) joined by &),
     * key = enc(consumer secret) & enc(token secret), HMAC-SHA1 as lowercase hex.
     */
    @Test
    public void apiCallsCarryTheHexHmacOfTheSortedParameters() throws Exception {
        TencentWeiboApi api = new TencentWeiboApi();
        String url = "https://open.t.qq.com/api/t/add";
        Map<String, String> params = new HashMap<String, String>();
        // Spaces, CJK and the characters * ~ & = are all escaped in different ways, so the check
        // depends on sign using exactly the same percent-encoding as URLEncoder.
        params.put("content", "你好 world*~&=");
        params.put("clientip", "127.0.0.1");
        // The token secret contains &, which would look like the key's separator if it were not
        // encoded, so the key's escaping is exercised too.
        Map<String, String> signed = api.sign(url, params, "AT", "S&cret", true);

        TreeMap<String, String> sorted = new TreeMap<String, String>(signed);
        // The signature is removed so it is not part of the base string it signs.
        String signature = sorted.remove(UrlKeys.SIGNATURE);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            query.append(query.length() > 0 ? "&" : "").append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        String base = "POST&" + URLEncoder.encode(url, "UTF-8") + "&" + URLEncoder.encode(query.toString(), "UTF-8");
        String key = URLEncoder.encode(api.clientSecret, "UTF-8") + "&" + URLEncoder.encode("S&cret", "UTF-8");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("US-ASCII"), "HmacSHA1"));
        // BigInteger(1, …) reads the 20-byte digest as positive, and %040x pads it with leading
        // zeros; a digest starting with byte 0x00 would otherwise print fewer than 40 digits.
        String expected = String.format("%040x", new BigInteger(1, mac.doFinal(base.getBytes("US-ASCII"))));

        assertEquals(expected, signature);
        assertEquals("AT", signed.get("oauth_token"));
        assertEquals(api.clientId, signed.get("oauth_consumer_key"));
        assertEquals("HMAC-SHA1", signed.get("oauth_signature_method"));
    }
}
