/*
 * Starts a loopback HTTP server on a free port, makes it the JVM-wide proxy so the app's requests
 * reach it whatever host they name, and records each JSON body it gets. Every request gets the
 * same fixed success reply. The test uploads 250 contacts, waits for three bodies, and checks each
 * batch's size, its has_more flag and that it starts where the previous batch ended.
 */
package so.putao.community;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.businessbean.NativeContact;

@RunWith(RobolectricTestRunner.class)
public class UploadContactsTest {

    private HttpServer backend;
    private ProxySelector proxySelector;
    /** The 2011 requests the backend received, in order. */
    private final List<JsonObject> received = Collections.synchronizedList(new ArrayList<JsonObject>());

    @Before
    public void routeTheBackendHere() throws Exception {
        // Port 0 lets the system pick a free port, so parallel runs don't collide.
        backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        backend.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // Bodies are added on the server's thread and read on the test thread, which is
                // why the list is synchronized.
                received.add(JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
            }
            byte[] reply = "{\"ret_code\":\"0000\",\"current_action_code\":\"2011\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        backend.start();
        // The old selector is kept so restore can put it back; without that, later tests in the
        // same JVM would still be routed to a stopped server.
        proxySelector = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(backend.getAddress()));
    }

    @After
    public void restore() {
        ProxySelector.setDefault(proxySelector);
        backend.stop(0);
    }

    @Test
    public void twoHundredFiftyContactsGoUpInBatchesOf101And100And49() throws Exception {
        CommunityHelper.getPreferences().setToken("tok");
        CommunityHelper.skipNextUpload = false;
        List<NativeContact> contacts = new ArrayList<NativeContact>();
        // Each contact's single number maps to the summary "sum" + i, so a batch's first summary
        // shows its offset in the list.
        for (int i = 0; i < 250; i++) {
            NativeContact contact = new NativeContact();
            contact.id = i;
            contact.name = "c" + i;
            contact.mobiles.put("1380000" + (1000 + i), "sum" + i);
            contacts.add(contact);
        }

        CommunityHelper.uploadContacts(contacts);
        // Polls at most 500 × 20 ms = 10 s and leaves as soon as three requests are in, since the
        // upload may finish on another thread.
        for (int i = 0; i < 500 && received.size() < 3; i++) {
            Thread.sleep(20);
        }

        assertEquals(3, received.size());
        int[] sizes = {101, 100, 49};
        int[] hasMore = {1, 1, 0};
        int first = 0;
        for (int b = 0; b < 3; b++) {
            JsonObject batch = received.get(b);
            assertEquals("2011", batch.get("action_code").getAsString());
            assertEquals(sizes[b], batch.getAsJsonArray("contacts").size());
            assertEquals(hasMore[b], batch.get("has_more").getAsInt());
            assertEquals("sum" + first, batch.getAsJsonArray("contacts").get(0).getAsJsonObject()
                    .getAsJsonArray("mobile_summary_list").get(0).getAsString());
            // The running offset goes 0, 101, 201, so the expected first summaries are sum0,
            // sum101 and sum201.
            first += sizes[b];
        }
    }
}
