/*
 * Stand-in for the U8 game server, for local runs and tests. It is NOT the real U8 server: it only
 * answers the /inner/... calls made by the SDK's api classes, written from those callers alone,
 * and keeps everything in memory. It listens on 127.0.0.1 only.
 *
 * Start it from code with U8Server.start(port, appKey, remoteParams) (port 0 = any free port), or:
 *   java -cp <classes>:<android-all jar, for org.json> com.u8.server.U8Server <port> <appKey> [remoteParamsJson]
 */
package com.u8.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class U8Server {

    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAILURE = 1;
    private static final int CODE_TOKEN_INVALID = 2;
    private static final Set<String> PATHS = Set.of("/inner/user/login", "/inner/order/create", "/inner/order/query",
            "/inner/role/upload", "/inner/role/my", "/inner/game/server/client", "/inner/message/all", "/inner/device/init");
    private static final int SERVER_COUNT = 12;
    private static final String[] ROLE_FIELDS = {"roleID", "roleName", "roleLevel", "serverID", "serverName", "vip"};
    // The stand-in's messages: id, title, content, posType.
    private static final Object[][] MESSAGES = {
        {1, "Welcome", "Welcome to the game.", 1},
        {2, "Maintenance", "Servers restart at 2:00.", 1},
        {3, "Event", "Double rewards this weekend.", 2},
    };

    private final String appKey;
    private final JSONObject remoteParams;
    private HttpServer server;
    private ExecutorService executor;

    // Channel uid -> user id, and the user ids that have logged in.
    private final Map<String, Long> userIds = new ConcurrentHashMap<>();
    private final Set<Long> loggedIn = ConcurrentHashMap.newKeySet();
    private final AtomicLong nextUserId = new AtomicLong(1);
    // orderID -> status (0 = not paid).
    private final Map<String, Integer> orders = new ConcurrentHashMap<>();
    private final AtomicLong nextOrderId = new AtomicLong(1000001);
    // uid -> ("serverID/roleID" -> role); guarded by this.
    private final Map<String, Map<String, JSONObject>> roles = new HashMap<>();

    private U8Server(String appKey, String remoteParams) {
        this.appKey = appKey == null ? "" : appKey;
        try {
            this.remoteParams = new JSONObject(remoteParams == null || remoteParams.trim().isEmpty() ? "{}" : remoteParams);
        } catch (JSONException e) {
            throw new IllegalArgumentException("remoteParams is not a JSON object: " + remoteParams, e);
        }
    }

    public static U8Server start(int port, String appKey, String remoteParams) {
        U8Server s = new U8Server(appKey, remoteParams);
        try {
            s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new RuntimeException("cannot start the U8 stand-in server on port " + port, e);
        }
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::handle);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            JSONObject reply;
            try {
                Map<String, String> p = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                reply = dispatch(ex.getRequestURI().getPath(), p, ex);
            } catch (Exception e) {
                reply = result(CODE_FAILURE, e.getMessage() != null ? e.getMessage() : e.toString(), null);
            }
            if (reply == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    // Returns the reply for one request, or null for an unknown path.
    private JSONObject dispatch(String path, Map<String, String> p, HttpExchange ex) throws Exception {
        if (!PATHS.contains(path)) {
            return null;
        }
        if (!signOk(p)) {
            return result(CODE_FAILURE, "sign error", null);
        }
        long now = System.currentTimeMillis() / 1000L;
        switch (path) {
            case "/inner/user/login": {
                String uid = "";
                try {
                    uid = new JSONObject(p.getOrDefault("extension", "")).optString("uid", "");
                } catch (JSONException e) {
                    // left empty: answered as a failure below
                }
                if (uid.isEmpty()) {
                    return result(CODE_FAILURE, "invalid extension or no uid", null);
                }
                long userId = userIds.computeIfAbsent(uid, k -> nextUserId.getAndIncrement());
                loggedIn.add(userId);
                String token = UUID.randomUUID().toString().replace("-", "");
                return result(CODE_SUCCESS, "", obj("userID", userId, "token", token, "timestamp", now));
            }
            case "/inner/order/create": {
                if (!isLoggedIn(p.get("uid"))) {
                    return result(CODE_TOKEN_INVALID, "token invalid", null);
                }
                String orderId = String.valueOf(nextOrderId.getAndIncrement());
                orders.put(orderId, 0);
                // productID is left out of the reply when the request has none.
                return result(CODE_SUCCESS, "", obj("orderID", orderId, "extension", p.getOrDefault("extra", ""),
                        "productID", p.get("productID")));
            }
            case "/inner/order/query": {
                String orderId = p.get("orderID");
                Integer status = orderId == null ? null : orders.get(orderId);
                if (status == null) {
                    return result(CODE_FAILURE, "order not found", null);
                }
                return result(CODE_SUCCESS, "", obj("orderID", orderId, "status", status));
            }
            case "/inner/role/upload": {
                String uid = p.get("uid");
                if (!isLoggedIn(uid)) {
                    return result(CODE_TOKEN_INVALID, "token invalid", null);
                }
                JSONObject role = new JSONObject();
                for (String k : ROLE_FIELDS) {
                    role.put(k, p.getOrDefault(k, ""));
                }
                String key = role.getString("serverID") + "/" + role.getString("roleID");
                synchronized (this) {
                    roles.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(key, role);
                }
                return result(CODE_SUCCESS, "", new JSONObject());
            }
            case "/inner/role/my": {
                JSONArray arr = new JSONArray();
                synchronized (this) {
                    for (JSONObject r : roles.getOrDefault(p.get("uid"), Map.of()).values()) {
                        arr.put(r);
                    }
                }
                return result(CODE_SUCCESS, "", arr);
            }
            case "/inner/game/server/client": {
                int page = intParam(p, "currPage", 1);
                int size = intParam(p, "pageSize", 1);
                JSONArray servers = new JSONArray();
                for (long i = (long) (page - 1) * size; i < Math.min((long) page * size, SERVER_COUNT); i++) {
                    servers.put(obj("serverID", i + 1, "serverName", "S" + (i + 1)));
                }
                return result(CODE_SUCCESS, "", obj("total", SERVER_COUNT, "currPage", page, "pageSize", size,
                        "servers", servers));
            }
            case "/inner/message/all": {
                int posType = intParam(p, "posType", Integer.MIN_VALUE);
                JSONArray arr = new JSONArray();
                for (Object[] m : MESSAGES) {
                    if ((Integer) m[3] == posType) {
                        arr.put(obj("id", m[0], "title", m[1], "content", m[2], "posType", m[3]));
                    }
                }
                return result(CODE_SUCCESS, "", arr);
            }
            case "/inner/device/init": {
                String ip = ex.getRemoteAddress().getAddress().getHostAddress();
                return result(CODE_SUCCESS, "", obj("params", new JSONObject(remoteParams.toString()), "ip", ip,
                        "timestamp", now));
            }
            default:
                return null;
        }
    }

    // A missing, non-numeric or too small value throws, and handle() answers it with code 1.
    private static int intParam(Map<String, String> p, String key, int min) {
        try {
            int v = Integer.parseInt(p.get(key));
            if (v >= min) {
                return v;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new IllegalArgumentException("bad param " + key + ": " + p.get(key));
    }

    private boolean isLoggedIn(String uid) {
        try {
            return uid != null && loggedIn.contains(Long.parseLong(uid));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // sign = lowercase hex md5 of "k1=v1&k2=v2..." (all params but sign, sorted by key) + app key.
    private boolean signOk(Map<String, String> p) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + appKey).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString().equals(p.get("sign"));
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    // Builds a JSON object from key, value pairs; a null value leaves the key out.
    private static JSONObject obj(Object... kv) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1]);
            }
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject result(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data == null ? JSONObject.NULL : data);
    }

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: U8Server <port> <appKey> [remoteParamsJson]");
            System.exit(2);
        }
        U8Server s = start(Integer.parseInt(args[0]), args[1], args.length > 2 ? args[2] : null);
        System.out.println(s.getUrl());
    }
}
