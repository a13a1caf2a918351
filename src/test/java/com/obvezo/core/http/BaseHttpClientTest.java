/*
 * Tests the app's shared HTTP client against a local HttpServer that is started before each test
 * and stopped after it. A POST entity must reach the server intact and come back echoed, and a
 * download must return its bytes unchanged. A refused connection must fail in execute with
 * ConnectException, while a 500 reply must fail only when its body is read, with an IOException
 * that is not a ConnectException. Binding to port 0 lets the system choose a free port, and base
 * keeps the resulting address.
 */
package com.obvezo.core.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.apache.http.entity.StringEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import so.putao.community.CommunityHelper;

@RunWith(RobolectricTestRunner.class)
public class BaseHttpClientTest {
    private HttpServer server;
    private String base;
    /**
     * Served as is by /avatar and compared byte for byte with what getBytes returns, so any
     * decoding of the body as text would make the test fail.
     */
    private final byte[] image = {(byte) 0x89, 'P', 'N', 'G', (byte) 0xff, (byte) 0xfe, 0, (byte) 0xc3};

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/interface.s", exchange -> {
            // Echoes the body decoded as UTF-8 after "got ", so the Chinese text must survive both
            // the client's encoding and the round trip.
            byte[] reply = ("got " + new String(readAll(exchange.getRequestBody()), "UTF-8")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.createContext("/avatar", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.createContext("/broken", exchange -> {
            // A length of -1 tells HttpServer there is no body, so the reply is a bare 500.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postSendsTheEntityAndGetReadsRawBytes() throws Exception {
        String body = CommunityHelper.getApiClient()
                .post(base + "/interface.s", new StringEntity("{\"name\":\"张三\"}", "UTF-8")).execute().getBody();
        assertEquals("got {\"name\":\"张三\"}", body);
        // bytes that are not UTF-8 come back unchanged (the avatar download)
        assertArrayEquals(image, CommunityHelper.getApiClient().get(base + "/avatar").execute().getBytes());
    }

    @Test
    public void refusedConnectionThrowsConnectExceptionAndServerErrorAnIOExceptionOnRead() throws Exception {
        // Binding to port 0 and closing the socket at once yields a port that is almost certainly
        // unused, so a connection there is refused.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        try {
            CommunityHelper.getApiClient().post("http://127.0.0.1:" + closedPort + "/interface.s",
                    new StringEntity("x", "UTF-8")).execute();
            fail("no ConnectException");
        } catch (ConnectException expected) {
        }
        // execute must succeed for a 500; the failure is expected only later, from getBody.
        HttpResponse response = CommunityHelper.getApiClient().post(base + "/broken", new StringEntity("x", "UTF-8")).execute();
        try {
            response.getBody();
            fail("no IOException");
        } catch (ConnectException e) {
            fail("a server error is no connect failure");
        } catch (IOException expected) {
        }
    }

    /**
     * Reads the request body in 1 KB chunks until read returns -1 at end of stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
