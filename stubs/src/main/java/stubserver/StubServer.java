// A stand-in for the SDK's five back-end hosts (admin.example config, apkadmin.example and
// portal.example game portal, report.example alarms, sdk-data.example stats), so that runs and
// tests never call the real servers. It serves stored data from configs.json and games.json
// beside this class, and keeps every request it receives.
package stubserver;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paths are served as "/" + original host + original path, e.g. /admin.example/api/ad_config/index.
 * Within this class a path is named without the leading slash: "admin.example/api/ad_config/index".
 */
public class StubServer {

    public static final String CONFIG = "admin.example/api/ad_config/index";
    public static final String GAME_LIST = "apkadmin.example/api/apk_ad/index";
    public static final String CLICK_LOG = "apkadmin.example/api/apk_ad/click_log";
    public static final String LOAD_LOG = "portal.example/api/apk_ad/load_log";
    public static final String REPORT = "report.example/";
    public static final String STATS = "sdk-data.example/api";

    /** One request as the server received it. */
    public static final class Received {
        public final String path;   // host + path, e.g. "admin.example/api/ad_config/index"
        public final String query;  // "s=Eventalarm.report", or null
        public final String body;   // the body text: JSON, or form data for the stats host

        Received(String path, String query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }

        @Override
        public String toString() {
            return path + (query == null ? "" : "?" + query) + " " + body;
        }
    }

    /** Every request received, in order of arrival. */
    public final List<Received> requests = new CopyOnWriteArrayList<>();

    /** Paths whose next request answers HTTP 500; each entry is used up by one request. */
    public final Set<String> failNext = Collections.synchronizedSet(new HashSet<String>());

    /** Stored data, loaded from the resources; tests may add to or change them. */
    public final JSONArray configs;
    public final JSONArray games;

    /** The port the server listens on, set by start(). */
    public int port;

    private HttpServer server;
    private final AtomicInteger nextLogId = new AtomicInteger(1000);

    public StubServer() {
        try {
            configs = new JSONArray(resource("configs.json"));
            games = new JSONArray(resource("games.json"));
        } catch (JSONException e) {
            throw new IllegalStateException("bad stub data: " + e.getMessage(), e);
        }
    }

    public StubServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        port = server.getAddress().getPort();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Makes the next request of a path answer HTTP 500, e.g. failNext(StubServer.CONFIG). */
    public void failNext(String path) {
        failNext.add(name(path));
    }

    /** The bodies received for a path, in order. */
    public List<String> bodies(String path) {
        String key = name(path);
        List<String> list = new CopyOnWriteArrayList<>();
        for (Received r : requests) {
            if (r.path.equals(key)) {
                list.add(r.body);
            }
        }
        return list;
    }

    /**
     * Waits up to timeoutMs for the count-th request (1-based) of a path and returns its body, or
     * null if it did not come. Volley sends from its own threads, so tests can wait here.
     */
    public String await(String path, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            List<String> list = bodies(path);
            if (list.size() >= count) {
                return list.get(count - 1);
            }
            if (System.currentTimeMillis() >= end) {
                return null;
            }
            Thread.sleep(10);
        }
    }

    /** Turns https://HOST/PATH?QUERY into http://127.0.0.1:PORT/HOST/PATH?QUERY. */
    public String rewrite(String url) {
        int start = url.indexOf("://");
        String rest = start < 0 ? url : url.substring(start + 3);
        return "http://127.0.0.1:" + port + "/" + rest;
    }

    /** A Volley queue that sends every request here; hand it to the SDK's Logger.requestQueue. */
    public RequestQueue requestQueue(Context context) {
        HurlStack.UrlRewriter rewriter = new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String url) {
                return rewrite(url);
            }
        };
        return Volley.newRequestQueue(context, new HurlStack(rewriter));
    }

    /** One field of a form body (as the stats host gets it), decoded, or null. */
    public static String formField(String body, String field) {
        if (body == null) {
            return null;
        }
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(field)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = name(exchange.getRequestURI().getRawPath());
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(new Received(path, query, body));

        try {
            if (failNext.remove(path)) {
                send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR,
                        answer(500, "stub failure for " + path).toString());
            } else if (path.equals(CONFIG)) {
                send(exchange, HttpURLConnection.HTTP_OK, config(body).toString());
            } else if (path.equals(GAME_LIST)) {
                send(exchange, HttpURLConnection.HTTP_OK,
                        answer(200, "ok").put("data", games).toString());
            } else if (path.equals(CLICK_LOG)) {
                JSONObject data = new JSONObject().put("log_id", String.valueOf(nextLogId.incrementAndGet()));
                send(exchange, HttpURLConnection.HTTP_OK,
                        answer(200, "ok").put("data", data).toString());
            } else if (path.equals(LOAD_LOG) || path.equals(REPORT)) {
                send(exchange, HttpURLConnection.HTTP_OK, answer(200, "ok").toString());
            } else if (path.equals(STATS)) {
                send(exchange, HttpURLConnection.HTTP_OK, "ok");
            } else {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND,
                        answer(404, "no such path: " + path).toString());
            }
        } catch (JSONException e) {
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR,
                    "{\"code\":500,\"msg\":\"stub error\"}");
        }
    }

    /** Looks the posted app_id and channel up in the stored configs. */
    private JSONObject config(String body) throws JSONException {
        JSONObject params;
        try {
            params = new JSONObject(body);
        } catch (JSONException e) {
            return answer(400, "body is not JSON");
        }
        String appId = params.optString("app_id");
        String channel = params.optString("channel");
        for (int i = 0; i < configs.length(); i++) {
            JSONObject entry = configs.getJSONObject(i);
            if (appId.equals(entry.optString("app_id")) && channel.equals(entry.optString("channel"))) {
                return answer(200, "ok").put("data", entry.getJSONObject("data"));
            }
        }
        return answer(404, "no config for app_id=" + appId + " channel=" + channel);
    }

    private static JSONObject answer(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        String type = text.startsWith("{") ? "application/json" : "text/plain";
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** "https://admin.example/x", "/admin.example/x" and "admin.example/x" all name one path. */
    private static String name(String path) {
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            path = path.substring(scheme + 3);
        }
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    private static String resource(String name) {
        InputStream in = StubServer.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("missing resource stubserver/" + name);
        }
        try {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
