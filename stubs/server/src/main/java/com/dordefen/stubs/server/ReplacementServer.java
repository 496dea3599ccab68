/*
 * A REPLACEMENT for the app's servers, not the real thing.
 *
 * The owner-service servers the app was written against (OSMS, MMMS, cmcAPI, MRSQ) cannot be had.
 * This small HTTP server stands in for all of them on one host, for development and tests: it
 * answers every call the app makes, in the shape its callers read, from one in-memory store seeded
 * from the JSON files under src/main/resources/stubserver/. Nothing is persisted; SMS codes are
 * printed on the console instead of being sent.
 */
package com.dordefen.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The replacement server. The app's DOMAIN_URL points at {@link #getBaseUrl()}; every base
 * ("OSMS/index.php/", "MMMS/index.php/", "cmcAPI/index.php/", "MRSQ/index.php/") is joined to it.
 * A call is dispatched on the path segment after "index.php" (the action); pairs after
 * ".../index/" are read as parameters, as are the query string and a form or JSON body.
 */
public final class ReplacementServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store = new Store();

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static ReplacementServer start(int port) {
        try {
            return new ReplacementServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the replacement server on port " + port, e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the value for the app's DOMAIN_URL. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last made for a phone (as typed, e.g. "0912345678"), or null if none. */
    public String smsCodeFor(String phone) {
        synchronized (store) {
            return store.smsCodeFor(phone);
        }
    }

    /** Publishes a new version of the app, which getUpdateItem then announces. */
    public void publishAndroidVersion(String version) {
        synchronized (store) {
            store.publishAndroidVersion(version);
        }
    }

    /** Port from args[0] (default 8080); prints the base URL, then serves until killed. */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ReplacementServer server = start(port);
        System.out.println(server.getBaseUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        // pictures the answers link to ({base}images/...) are files under stubserver/www
        String path = ex.getRequestURI().getPath();
        InputStream file = path.contains("..") ? null : getClass().getResourceAsStream("/stubserver/www" + path);
        if (file != null) {
            byte[] bytes = file.readAllBytes();
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
            return;
        }
        int status = 200;
        JsonElement answer;
        String action = "";
        try {
            Store.Params params = new Store.Params();
            action = parsePath(ex.getRequestURI().getRawPath(), params);
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            parseBody(readAll(ex.getRequestBody()), ex.getRequestHeaders().getFirst("Content-Type"), params);
            if (!params.has("token") && ex.getRequestHeaders().getFirst("token") != null) {
                params.values.put("token", ex.getRequestHeaders().getFirst("token"));
            }
            synchronized (store) {
                answer = action.isEmpty() ? null : store.handle(action, params);
            }
            if (answer == null) {
                status = 404;
                answer = Store.fail(404, "查無此服務: " + ex.getRequestURI().getPath());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = Store.fail(500, "系統錯誤");
        }
        String code = answer.isJsonObject() && answer.getAsJsonObject().has("Syscode")
                ? answer.getAsJsonObject().get("Syscode").getAsString() : "-";
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status + " Syscode " + code);
        byte[] bytes = GSON.toJson(answer).replace("{base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * ".../OSMS/index.php/getMaintainStatus/index/token/T/licenseNumber/L/" gives the action
     * "getMaintainStatus" and the parameters token=T, licenseNumber=L. Without "index.php" the
     * first segment is the action.
     */
    static String parsePath(String rawPath, Store.Params params) {
        List<String> segments = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) {
                segments.add(percentDecode(s));
            }
        }
        int at = segments.indexOf("index.php") + 1;
        if (at >= segments.size()) {
            return "";
        }
        String action = segments.get(at);
        int rest = at + 1;
        if (rest < segments.size() && segments.get(rest).equals("index")) {
            for (int i = rest + 1; i + 1 < segments.size(); i += 2) {
                params.values.put(segments.get(i), segments.get(i + 1));
            }
        }
        return action;
    }

    private static void parseQuery(String raw, Store.Params params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.values.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** A JSON object body (the interceptor may send one) or a form body; path pairs win over both. */
    private static void parseBody(String body, String contentType, Store.Params params) {
        if (body.isBlank()) {
            return;
        }
        boolean json = (contentType != null && contentType.contains("json")) || body.trim().startsWith("{");
        if (json) {
            try {
                JsonObject o = JsonParser.parseString(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    JsonElement v = e.getValue();
                    String s = v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
                    params.values.putIfAbsent(e.getKey(), s);
                }
                return;
            } catch (RuntimeException notJson) {
                // fall through to the form reading
            }
        }
        Store.Params form = new Store.Params();
        parseQuery(body, form);
        form.values.forEach(params.values::putIfAbsent);
    }

    /** Decodes %XX in a path segment; a '+' stays a '+'. */
    private static String percentDecode(String s) {
        if (s.indexOf('%') < 0) {
            return s;
        }
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return buf.toString(StandardCharsets.UTF_8);
    }
}
