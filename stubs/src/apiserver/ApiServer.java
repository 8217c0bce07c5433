/*
 * Stand-in for the app's own API server (which can't be had): a small working replacement on
 * 127.0.0.1, on the JDK's com.sun.net.httpserver and Gson. Each endpoint group registers its
 * routes here; the answers use the envelope that network.BaseEntityRes reads (code, message, data).
 * State lives in memory (Db) for as long as the server runs, seeded from stubs/data/seed.json.
 * Start it alone with:  java -cp <classes and Gson> apiserver.ApiServer [port]
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    public static final int OK = 200;
    /** Any refused request: bad input, a broken rule, or a wrong token. */
    public static final int FAIL = 0;

    public interface Handler {
        Object handle(Req req);
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    public volatile Db db;
    /** What the server writes to its log (SMS codes among them); runs and tests read it. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /** Requests being answered right now. */
    public final java.util.concurrent.atomic.AtomicInteger active = new java.util.concurrent.atomic.AtomicInteger();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public ApiServer(Db db) {
        this.db = db;
        AccountApi.register(this);
        Pay.register(this);
        StoreApi.register(this);
        BookingApi.register(this);
        OrderApi.register(this);
        ShopApi.register(this);
        WalletApi.register(this);
        SportApi.register(this);
        MyApi.register(this);
        MoreApi.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public ApiServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[api] " + line);
    }

    private void serve(HttpExchange ex) throws IOException {
        active.incrementAndGet();
        try {
            answer(ex);
        } finally {
            active.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Handler handler = routes.get(path);
            if (handler == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            Req req = new Req(this, path);
            byte[] raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                req.parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9));
            } else {
                req.parseForm(new String(raw, StandardCharsets.UTF_8));
            }
            Object data;
            synchronized (db) {
                data = handler.handle(req);
            }
            body.put("code", OK);
            body.put("message", "成功");
            body.put("data", data);
        } catch (ApiError e) {
            body.put("code", e.code);
            body.put("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            body.put("code", FAIL);
            body.put("message", "服务器错误");
        }
        byte[] out = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** A refused request: its code and message reach the app in the envelope. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        public ApiError(String message) {
            this(FAIL, message);
        }
    }

    /** One request: its form fields (and uploaded files), with the checks every endpoint uses. */
    public static class Req {
        public final ApiServer server;
        public final String path;
        public final Map<String, String> form = new HashMap<>();
        public final Map<String, List<byte[]>> files = new HashMap<>();

        Req(ApiServer server, String path) {
            this.server = server;
            this.path = path;
        }

        void parseForm(String s) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        void parseMultipart(byte[] raw, String boundary) {
            String text = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                int n = head.indexOf("name=\"");
                if (n < 0) {
                    continue;
                }
                String name = head.substring(n + 6, head.indexOf('"', n + 6));
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=\"")) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(bytes);
                } else {
                    form.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        /** A field the request must carry, not empty. */
        public String str(String key, String missing) {
            String v = form.get(key);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(missing);
            }
            return v.trim();
        }

        public String opt(String key, String dflt) {
            String v = form.get(key);
            return v == null || v.isEmpty() ? dflt : v;
        }

        public int num(String key, int dflt) {
            try {
                return Integer.parseInt(form.get(key).trim());
            } catch (RuntimeException e) {
                return dflt;
            }
        }

        /** One page of a list, by the page (from 1) and size (or limit) the app sends; dflt rows without. */
        public <T> List<T> page(List<T> all, int dflt) {
            int size = Math.max(1, num("size", num("limit", dflt)));
            int from = Math.min(all.size(), (Math.max(1, num("page", 1)) - 1) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }

        /** The caller's user: user_id and token must match a logged-in user. */
        public Db.User user() {
            Db.User u = server.db.users.get(num("user_id", -1));
            String token = form.get("token");
            if (u == null || u.token == null || !u.token.equals(token)) {
                throw new ApiError("登录已失效，请重新登录");
            }
            return u;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = new ApiServer(Db.seeded()).start(port);
        System.out.println("API server on " + server.url());
    }
}
