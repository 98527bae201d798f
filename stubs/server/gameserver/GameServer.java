// Stand-in for the SDK's game server, not the real one: a small HTTP server on loopback that
// checks each request's sign and App-Id, answers the SDK's requests from memory and keeps
// every request that it accepted. Its billing side answers unpaid unless a test marked the
// order paid.
package gameserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {

    /** One accepted request. */
    public static class Request {
        public final String path;
        public final Headers headers;
        public final Map<String, String> params = new ConcurrentHashMap<>();

        Request(String path, Headers headers) {
            this.path = path;
            this.headers = headers;
        }
    }

    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> uidByDevice = new ConcurrentHashMap<>();
    private final Map<String, String> uidByToken = new ConcurrentHashMap<>();
    private final Set<String> verified = ConcurrentHashMap.newKeySet();
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private volatile String switches = "{\"realname\":0}";

    /** Listens on the loopback address; port 0 takes a free one. */
    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The init answer's data, a JSON object. */
    public void setSwitches(String json) {
        switches = json;
    }

    /** A test's own call: the order is paid from now on. */
    public void markPaid(String orderNumber) {
        paidOrders.add(orderNumber);
    }

    /** The accepted requests to this path, oldest first. */
    public List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The uid that a token was given for, or null for a token that it never gave or that went offline. */
    public String uidOf(String token) {
        return uidByToken.get(token);
    }

    public boolean isVerified(String uid) {
        return verified.contains(uid);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int cut = body.lastIndexOf("&sign=");
        String content = cut < 0 ? body : body.substring(0, cut);
        String appId = ex.getRequestHeaders().getFirst("App-Id");
        if (cut < 0 || !md5(content).equals(body.substring(cut + 6))) {
            answer(ex, 403, "bad sign", null);
            return;
        }
        if (appId == null || appId.isEmpty()) {
            answer(ex, 401, "no App-Id", null);
            return;
        }
        Request request = new Request(ex.getRequestURI().getPath(), ex.getRequestHeaders());
        for (String pair : content.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String token = request.params.getOrDefault("token", "");
        switch (request.path) {
            case "/sdk/init":
                requests.add(request);
                answer(ex, 200, "ok", switches);
                return;
            case "/user/login":
                requests.add(request);
                String uid = uidByDevice.computeIfAbsent(request.params.getOrDefault("device_id", ""),
                        d -> String.valueOf(100000 + uidByDevice.size()));
                String newToken = UUID.randomUUID().toString();
                uidByToken.put(newToken, uid);
                answer(ex, 200, "ok", "{\"uid\":\"" + uid + "\",\"token\":\"" + newToken
                        + "\",\"verified\":" + verified.contains(uid) + "}");
                return;
            case "/user/heartbeat":
            case "/user/offline":
            case "/user/realname":
                if (!uidByToken.containsKey(token)) {
                    answer(ex, 401, "unknown token", null);
                    return;
                }
                requests.add(request);
                if (request.path.equals("/user/offline")) {
                    uidByToken.remove(token);
                } else if (request.path.equals("/user/realname")) {
                    verified.add(uidByToken.get(token));
                }
                answer(ex, 200, "ok", null);
                return;
            case "/pay/order":
                requests.add(request);
                boolean paid = paidOrders.contains(request.params.get("order_number"));
                answer(ex, 200, "ok", "{\"paid\":" + paid + "}");
                return;
            case "/sdk/activate":
            case "/bi/role":
                requests.add(request);
                answer(ex, 200, "ok", null);
                return;
            default:
                answer(ex, 404, "no such request", null);
        }
    }

    private static void answer(HttpExchange ex, int status, String msg, String data) throws IOException {
        String json = "{\"status\":" + status + ",\"msg\":\"" + msg + "\"" + (data == null ? "" : ",\"data\":" + data) + "}";
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
