// Stand-in for the app's backend (JFDService): the HTTP front of a small in-memory replacement server.
package jfdservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves http://HOST:PORT/JFDService/&lt;area&gt;/&lt;op&gt; (also without the /JFDService prefix) and the static
 * agreement and share pages. Host and port come from the system properties server.host (127.0.0.1) and
 * server.port (8080). Tests in the same JVM use {@link #start()} and the hooks below.
 */
public class JfdServer {
    private static final Map<String, String> PAGES = Map.of(
            "/JFDService/agreement/activity/jsp/protocol.html", "活动规则",
            "/JFDService/agreement/privacy/jsp/protocol.html", "隐私政策",
            "/JFDService/agreement/service/jsp/protocol.html", "配送服务协议",
            "/JFDService/agreement/topup/jsp/protocol.html", "充值协议",
            "/JFDBackstage/static/clause/jsp/protocol.html", "用户协议",
            "/JFDService/static/share/share.html", "邀请好友");
    private static JfdServer running;

    private final Backend backend = new Backend();
    private final HttpServer http;

    private JfdServer(String host, int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "jfdservice");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** The running server, started on the first call. */
    public static synchronized JfdServer start() {
        if (running == null) {
            try {
                running = new JfdServer(System.getProperty("server.host", "127.0.0.1"),
                        Integer.getInteger("server.port", 8080));
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the JFDService stand-in", e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        JfdServer s = start();
        System.out.println("JFDService stand-in listening on " + s.baseUrl());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For example http://127.0.0.1:8080/JFDService (no trailing slash). */
    public String baseUrl() {
        return "http://" + http.getAddress().getHostString() + ":" + port() + "/JFDService";
    }

    /** The last SMS code issued to the phone, or null. */
    public String smsCode(String phone) {
        return backend.smsCode(phone);
    }

    /** Driver-side state change (0..6); from 2 on the order gets a driver. False for an unknown order. */
    public boolean setOrderStatus(String orderCode, int status) {
        return backend.setOrderStatus(orderCode, status);
    }

    /** Marks a pay record paid: its order goes to status 1, or a top-up is credited. False if unknown. */
    public boolean markPaid(String payCode) {
        return backend.markPaid(payCode);
    }

    /** Pins the time of day used for the jam and night windows; null restores the clock. */
    public void setTimeOfDay(LocalTime time) {
        backend.setTimeOfDay(time);
    }

    /** Clears users, tokens, codes, orders, payments, addresses and routes. */
    public void reset() {
        backend.reset();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith(".html")) {
                String title = PAGES.get(path);
                String body = title == null ? "<h1>404</h1>"
                        : "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1><p>本页面由测试服务器提供。</p></body></html>";
                send(ex, title == null ? 404 : 200, "text/html; charset=UTF-8", body);
                return;
            }
            if (path.startsWith("/JFDService/")) {
                path = path.substring("/JFDService".length());
            }
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            JSONObject reply;
            try {
                Map<String, String> params = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.contains("json") && body.trim().startsWith("{")) {
                    JSON.parseObject(body).forEach((k, v) -> params.put(k, v == null ? null : v.toString()));
                } else {
                    parseForm(body, params);
                }
                reply = backend.call(path, params);
            } catch (RuntimeException e) {
                reply = Backend.reply("0002", "请求格式错误", "");
            }
            String json;
            synchronized (backend) { // replies share the backend's live objects, which other requests change
                json = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
            }
            send(ex, 200, "application/json; charset=UTF-8", json);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
