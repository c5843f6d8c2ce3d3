// Stand-in for the app's REST backend (the service behind api/ApiService.java), which can't be
// had here: a plain JDK HTTP server over the same endpoints, with its state in memory (BackendState),
// seeded from stubs/backend/data.json. It also answers the Google geocoding path.
// Start: java -cp <classes and fastjson> backend.BackendServer <port> [data file]
package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    public static final String DEFAULT_DATA = "stubs/backend/data.json";

    private static final Pattern FAVORITE = Pattern.compile("/api/member/favorite-shop/([^/]+)");
    private static final Pattern UNBIND = Pattern.compile("/api/social-media/information/unbind/([^/]+)");
    private static final Pattern SHARED = Pattern.compile("/api/social-media/post/([^/]+)/shared/([^/]+)");
    private static final Pattern SHOPS_BY_OWNER = Pattern.compile("/api/shop/list/([^/]+)");
    private static final Pattern FILE = Pattern.compile("/files/([^/]+)");

    private final BackendState state;
    private HttpServer server;

    public BackendServer(BackendState state) {
        this.state = state;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path data = Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA);
        BackendServer backend = new BackendServer(BackendState.load(data));
        backend.start(port);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + backend.getPort() + "/");
    }

    /** Starts on the port given (0 = any free port) on the loopback address. */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public BackendState getState() {
        return state;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String session = exchange.getRequestHeaders().getFirst("sessionId");
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        System.out.println("backend: " + method + " " + exchange.getRequestURI());
        try {
            Matcher m;
            if ((m = FILE.matcher(path)).matches() && method.equals("GET")) {
                BackendState.StoredFile file = state.getFile(m.group(1));
                if (file == null) {
                    send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, file.contentType, file.data);
                }
                return;
            }
            // Any key parameter is ignored here, while Google's geocoding service answers
            // REQUEST_DENIED without a valid key.
            if (path.equals("/maps/api/geocode/json")) {
                sendJson(exchange, state.geocode(query.get("latlng")));
                return;
            }
            Object answer;
            if (method.equals("POST") && path.equals("/api/member/auth/login/auth-code")) {
                answer = state.login(JSON.parseObject(text(body)));
            } else if ((m = FAVORITE.matcher(path)).matches() && method.equals("POST")) {
                answer = state.setFavorite(session, m.group(1), true);
            } else if (m.matches() && method.equals("DELETE")) {
                answer = state.setFavorite(session, m.group(1), false);
            } else if (method.equals("POST") && path.equals("/api/member/upload")) {
                answer = state.upload(session, Multipart.parse(contentType, body), filesUrl(exchange));
            } else if (method.equals("POST") && path.equals("/api/social-media/post")) {
                answer = state.createPost(session, Multipart.parse(contentType, body), filesUrl(exchange));
            } else if ((m = SHARED.matcher(path)).matches() && method.equals("PUT")) {
                answer = state.postShared(session, m.group(1), m.group(2));
            } else if (method.equals("POST") && path.equals("/api/app/permission/update")) {
                answer = state.updatePermission(session, JSON.parseObject(text(body)));
            } else if (method.equals("POST") && path.equals("/api/notice/firebase/upload-token")) {
                answer = state.uploadToken(JSON.parseObject(text(body)));
            } else if (method.equals("POST") && path.equals("/api/social-media/information")) {
                answer = state.bindSocial(session, JSON.parseObject(text(body)));
            } else if ((m = UNBIND.matcher(path)).matches() && method.equals("PUT")) {
                answer = state.unbindSocial(session, m.group(1));
            } else if (method.equals("GET") && path.equals("/api/app/check")) {
                answer = state.checkVersion(query.get("appName"), query.get("verNo"));
            } else if (method.equals("GET") && path.equals("/api/social-media/post/configuration")) {
                answer = state.postConfiguration(session);
            } else if (method.equals("GET") && path.equals("/api/member/shop-list")) {
                answer = state.memberShopList(session, query.get("ownerId"), query.get("memberId"));
            } else if ((m = SHOPS_BY_OWNER.matcher(path)).matches() && method.equals("GET")) {
                answer = state.shopsByOwner(m.group(1));
            } else if (method.equals("GET") && path.equals("/api/order/list-by-member/ongoing")) {
                answer = state.ongoingOrders(session);
            } else if (method.equals("GET") && path.equals("/payment/config/get")) {
                answer = state.paymentConfig(session);
            } else if (method.equals("GET")) {
                // the raw {api} path: a server page, as HTML
                answer = state.page(URLDecoder.decode(path.substring(1), "UTF-8"));
            } else {
                answer = BackendState.failure(404, "no such endpoint");
            }
            sendJson(exchange, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, BackendState.failure(400, "bad request: " + e.getMessage()));
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static String filesUrl(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
    }

    private static String text(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, Object answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
