/*
 * Sends GsonRequests through a request queue to an HttpServer on loopback and checks how they are
 * sent and how the answers reach the listeners. The handler records each request's method,
 * X-Device header and body in received, then answers by path: /brand gets a one-brand list, /echo
 * a bare success, /missing a 404, and every other path a body that is not JSON. send clears
 * result, adds the request and waits until either listener writes the field, so success and error
 * outcomes are read from the same place.
 */
package com.privinia.android.sizetool.plugins.network;

import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.privinia.android.sizetool.TestSupport;
import com.privinia.android.sizetool.app.MainApplication;
import com.privinia.android.sizetool.base.BaseBean;
import com.privinia.android.sizetool.bean.BrandBean;
import com.privinia.android.sizetool.plugins.network.request.GsonRequest;
import com.privinia.android.sizetool.plugins.network.toolbox.RequestQueues;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    private HttpServer server;
    private RequestQueue queue;
    /**
     * Written on the server's handler thread and read by the test only after send's wait has
     * returned.
     */
    private String received;
    private Object result;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; send reads it back from getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads the body to EOF, so a GET leaves it empty and received ends with a trailing
            // space, as in "GET d1 ".
            for (int b; (b = in.read()) != -1; ) body.write(b);
            received = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Device")
                    + " " + body.toString("UTF-8");
            String path = exchange.getRequestURI().getPath();
            String answer = path.equals("/brand")
                    ? "{\"error_code\":\"0\",\"data\":[{\"brand_id\":\"7\",\"brand_title\":\"安踏\",\"is_unlock\":\"0\"}]}"
                    : path.equals("/echo") ? "{\"error_code\":\"0\"}" : "not json";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // /missing gets status 404 together with the body that is not JSON; every other path
            // gets 200.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        queue = RequestQueues.newRequestQueue(MainApplication.getAppContext());
    }

    @After
    public void tearDown() {
        // The queue is stopped before the server, so no dispatch is left running against a closed
        // port.
        queue.stop();
        server.stop(0);
    }

    private <T> void send(int method, String path, Class<T> clazz, Map<String, String> params) {
        // Cleared first, so the wait below ends only on this request's outcome.
        result = null;
        // Method 0 is a GET and 1 is a POST; the X-Device header map and the params are handed to
        // the request.
        queue.add(new GsonRequest<>(method, "http://127.0.0.1:" + server.getAddress().getPort() + path,
                clazz, Collections.singletonMap("X-Device", "d1"), params,
                response -> result = response, error -> result = error));
        TestSupport.waitFor(() -> result != null);
    }

    @Test
    public void getParsesIntoBeanAndPostSendsParams() {
        send(0, "/brand", BrandBean.class, null);
        BrandBean.Datas brand = ((BrandBean) result).getData().get(0);
        assertEquals("安踏", brand.getBrand_title());
        assertEquals("0", brand.getIs_unlock());
        // The header reaches the server, and a GET with null params sends an empty body.
        assertEquals("GET d1 ", received);

        send(1, "/echo", BaseBean.class, Collections.singletonMap("brand", "安踏"));
        assertEquals("0", ((BaseBean) result).getError_code());
        // The POST params arrive form-encoded in the request body.
        assertTrue(received.startsWith("POST d1 brand=%E5%AE%89%E8%B8%8F"));
    }

    @Test
    public void httpErrorAndUnparsableBodyReachErrorListener() {
        send(0, "/missing", BrandBean.class, null);
        // A 404 reaches the error listener as an HttpError whose cause is a ServerError carrying
        // the status code.
        assertEquals(404, ((ServerError) ((HttpError) result).getCause()).networkResponse.statusCode);

        send(0, "/text", BrandBean.class, null);
        // A 200 whose body is not JSON also goes to the error listener, with a ParseError as the
        // cause.
        assertTrue(((HttpError) result).getCause() instanceof ParseError);
    }
}
