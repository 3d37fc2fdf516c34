// Stands in for the shop's back end (not the real one): a small local HTTP server that answers
// every POST endpoint the app declares from in-memory state, and serves generated media files.
package com.valvoza.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start with {@link #start(int)} (0 = a free port); the app's base URL is {@link #baseUrl()}.
 * Every API path is a POST: {@code third/valvoza_request/<method>/<version>} or {@code api/<method>}.
 */
public final class BackendServer {
    /** A route: whether it needs a signed-in user, and what it answers (the reply's data). */
    record Route(boolean user, java.util.function.Function<State.Req, Object> fn) {}

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Route> routes = new HashMap<>();
    final State state;

    private BackendServer(HttpServer http, Path data) throws IOException {
        this.http = http;
        this.state = new State("http://127.0.0.1:" + http.getAddress().getPort() + "/", data);
        CourseRoutes.register(state, routes);
        UserRoutes.register(state, routes);
        PayRoutes.register(state, routes);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts on 127.0.0.1:port with the data file of -Dbackend.data (default stubs/server/data.json). */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            BackendServer s = new BackendServer(http, Path.of(System.getProperty("backend.data", "stubs/server/data.json")));
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return state.base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to a phone (null if none), as the console shows it. */
    public synchronized String smsCodeFor(String phone) { return state.smsCodes.get(phone); }

    /** Sets the balance (in cents) of the user with this phone; false if there is no such user. */
    public synchronized boolean setBalance(String phone, long cents) {
        State.User u = state.find(x -> x.phone, phone);
        if (u != null) u.balance = cents;
        return u != null;
    }

    /** Adds goods to the catalogue, as data.json gives them ({base} = baseUrl()); a column's items may name goods added with it. */
    public synchronized void addGoods(String jsonArray) {
        for (Object g : JSON.parseArray(jsonArray.replace("{base}", state.base)))
            state.goods.put(((JSONObject) g).getString("id"), (JSONObject) g);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in back end at " + s.baseUrl());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                String name = path.substring(7);
                send(ex, 200, Media.type(name), Media.bytes(name));
                return;
            }
            if (!ex.getRequestMethod().equals("POST")) {
                send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject p = params(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            Route route = routes.get(method(path));
            JSONObject reply;
            int status = 200;
            if (route == null) {
                status = 404;
                reply = State.obj("code", 404, "msg", "unknown method " + path);
            } else {
                synchronized (this) {
                    reply = call(route, p);
                }
            }
            String json = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
            send(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            String json = JSON.toJSONString(State.obj("code", 500, "msg", String.valueOf(e)));
            send(ex, 500, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject call(Route route, JSONObject p) {
        State.User u = State.GUEST.equals(p.getString("user_id")) ? null : state.byToken(p.getString("api_token"));
        if (route.user() && u == null) return State.obj("code", 2009, "msg", "please log in");
        try {
            Object data = route.fn().apply(new State.Req(p, u));
            JSONObject r = State.obj("code", 0, "msg", "ok");
            if (data != null) r.put("data", data);
            return r;
        } catch (State.Fail f) {
            JSONObject r = State.obj("code", f.code, "msg", f.getMessage());
            if (f.data != null) r.put("data", f.data);
            return r;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** "third/valvoza_request/xe.goods.detail.get/2.0.0" and "api/xe.check.version/1.0.0" give the method name. */
    static String method(String path) {
        String m = path.replaceFirst("^/+", "").replaceFirst("^third/valvoza_request/", "").replaceFirst("^api/", "");
        return m.replaceFirst("/\\d+(\\.\\d+)*$", "");
    }

    /** The request's fields: JSON (top level, then data and buz_data merged in), form or multipart. */
    static JSONObject params(String contentType, byte[] body) {
        String ct = contentType == null ? "" : contentType.toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        JSONObject p = new JSONObject(true);
        if (ct.startsWith("multipart/")) {
            String boundary = "--" + contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (head < 0 || !m.find()) continue;
                p.put(m.group(1), part.substring(head + 4).replaceFirst("\r\n$", ""));
            }
        } else if (text.trim().startsWith("{")) {
            JSONObject j = JSON.parseObject(text);
            p.putAll(j);
            for (String k : new String[]{"data", "buz_data"})
                if (j.get(k) instanceof JSONObject inner) p.putAll(inner);
        } else {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }
}
