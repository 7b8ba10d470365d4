// Stand-in for the CalsaZo account API server (not the real service): serves accounts, servers and IPs from a JSON file.
package com.calsazo.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small HTTP server on 127.0.0.1 that answers the calls of CalsaZoApi from its own data file.
 * Requests are routed by the URI path only, so calls sent through it as an HTTP proxy
 * ("GET http://10.96.0.1/getIps HTTP/1.1") reach the same handlers.
 */
public class CalsaZoApiStub {
    private static final long DAY = 86400L;

    private final Gson gson = new Gson();
    private final JsonObject data;
    private HttpServer server;
    private ExecutorService executor;

    // mutable state, guarded by this
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, Boolean> failureDrops = new HashMap<>();
    private String exitIp;      // null: the caller's own address
    private String lastCode;    // account that signed in most recently

    public CalsaZoApiStub(Path dataFile) throws IOException {
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    public synchronized void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "calsazo-api-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Puts the exit IP, the last signed-in account, the counters and the planned failures back to the start. */
    public synchronized void reset() {
        counts.clear();
        failures.clear();
        failureDrops.clear();
        exitIp = null;
        lastCode = null;
    }

    /** How many requests arrived for the path, e.g. "/getIps" or "api-login-android". */
    public synchronized int requestCount(String path) {
        return counts.getOrDefault(normalize(path), 0);
    }

    /** The next {@code times} requests for the path are answered with HTTP 503. */
    public void failNext(String path, int times) {
        failNext(path, times, false);
    }

    /** As above; with {@code dropConnection} the connection is closed without any answer instead. */
    public synchronized void failNext(String path, int times, boolean dropConnection) {
        failures.put(normalize(path), times);
        failureDrops.put(normalize(path), dropConnection);
    }

    private static String normalize(String path) {
        return path.startsWith("/") ? path : "/" + path;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            in.readAllBytes();
        }
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
        String remote = ex.getRemoteAddress().getAddress().getHostAddress();
        int status = 200;
        Object body;
        synchronized (this) {
            counts.merge(path, 1, Integer::sum);
            int left = failures.getOrDefault(path, 0);
            if (left > 0) {
                failures.put(path, left - 1);
                if (failureDrops.get(path)) {
                    ex.close();
                    return;
                }
                status = 503;
                body = error();
            } else {
                switch (path) {
                    case "/api-login-android" -> body = login(query.get("code"), remote);
                    case "/api-get-server-list" -> body = serverList(query.get("code"));
                    case "/api-get-ip" -> body = myIp(remote);
                    case "/getIps" -> body = personalIps(lastCode);
                    case "/applyIp" -> {
                        if ("POST".equals(ex.getRequestMethod())) {
                            body = applyIp(query.get("ipToChange"));
                        } else {
                            status = 405;
                            body = error();
                        }
                    }
                    default -> {
                        status = 404;
                        body = error();
                    }
                }
            }
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject login(String code, String remote) {
        JsonObject account = account(code);
        if (account == null) {
            return error();
        }
        lastCode = code;
        long now = System.currentTimeMillis() / 1000;
        long expiresIn = account.has("expiresInSeconds")
                ? account.get("expiresInSeconds").getAsLong()
                : account.get("expiresInDays").getAsLong() * DAY;
        JsonObject r = success();
        r.addProperty("plan", account.get("plan").getAsInt());
        r.addProperty("actDate", now - account.get("activatedDaysAgo").getAsLong() * DAY);
        r.addProperty("expDate", now + expiresIn);
        r.addProperty("password", account.get("password").getAsString());
        r.addProperty("preshared", account.get("preshared").getAsString());
        r.addProperty("openvpn_config", data.get("openvpnConfig").getAsString());
        r.addProperty("curTime", now);
        r.addProperty("clientIp", currentIp(remote));
        r.addProperty("geoIp", geo().get("cc").getAsString());
        r.addProperty("demo", account.has("demo") && account.get("demo").getAsBoolean());
        return r;
    }

    private JsonObject serverList(String code) {
        JsonObject account = account(code);
        if (account == null) {
            return error();
        }
        JsonArray list = new JsonArray();
        JsonArray only = account.has("servers") ? account.getAsJsonArray("servers") : null;
        for (JsonElement s : data.getAsJsonArray("servers")) {
            if (only == null || only.contains(s.getAsJsonObject().get("name"))) {
                list.add(s.deepCopy());
            }
        }
        JsonObject r = success();
        r.add("serverList", list);
        return r;
    }

    private JsonObject myIp(String remote) {
        JsonObject r = new JsonObject();
        r.addProperty("ip", currentIp(remote));
        r.addProperty("country", geo().get("country").getAsString());
        r.addProperty("cc", geo().get("cc").getAsString());
        return r;
    }

    private List<String> personalIps(String code) {
        List<String> ips = new ArrayList<>();
        JsonObject account = account(code);
        if (account != null && account.has("personalIps")) {
            account.getAsJsonArray("personalIps").forEach(ip -> ips.add(ip.getAsString()));
        }
        return ips;
    }

    private JsonObject applyIp(String ip) {
        if (ip == null || !personalIps(lastCode).contains(ip)) {
            return error();
        }
        exitIp = ip;
        return success();
    }

    private String currentIp(String remote) {
        return exitIp != null ? exitIp : remote;
    }

    private JsonObject account(String code) {
        JsonObject accounts = data.getAsJsonObject("accounts");
        return code != null && accounts.has(code) ? accounts.getAsJsonObject(code) : null;
    }

    private JsonObject geo() {
        return data.getAsJsonObject("geo");
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        return o;
    }

    private static JsonObject error() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "error");
        return o;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return m;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8087;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/calsazo-api-data.json");
        CalsaZoApiStub stub = new CalsaZoApiStub(file);
        stub.start(port);
        System.out.println(stub.baseUrl());
        Thread.currentThread().join();
    }
}
