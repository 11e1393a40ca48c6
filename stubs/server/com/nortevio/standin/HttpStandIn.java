/*
 * Stand-in for the app's HTTP servers (the hosts of serverConfig/JDDomainConfig, the CRM address among them).
 * Not the real service: a small server on 127.0.0.1 that answers as an HTTP proxy would, so that the JVM
 * properties http.proxyHost/http.proxyPort, set by start(), carry every plain-HTTP request of the app to it;
 * the app's addresses stay as written. Each area installs its routes (see start()); data is kept in memory.
 */
package com.nortevio.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class HttpStandIn {

    /** One route's work: the returned object is sent as JSON (a String or byte[] as it is). */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** A request as the route sees it. */
    public static final class Call {
        public final String method, host, path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, List<String>> headers;
        public final byte[] body;
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";

        Call(String method, String host, String path, String rawQuery, Map<String, List<String>> headers, byte[] body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.headers = headers;
            this.body = body;
            parse(rawQuery, query);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(bodyText(), form);
            }
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** A query or form parameter, or null. */
        public String param(String name) {
            return query.containsKey(name) ? query.get(name) : form.get(name);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        private static void parse(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    into.put(k, v);
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static HttpStandIn instance;

    private final HttpServer server;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private HttpStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "http-stand-in");
            t.setDaemon(true);
            return t;
        }));
    }

    /**
     * Starts the server once, installs every area's routes and points the JVM's HTTP proxy at it.
     */
    public static synchronized HttpStandIn start() throws IOException {
        if (instance == null) {
            instance = new HttpStandIn();
            // each area of the app's API installs its routes here
            AccountEndpoints.install(instance);
            ExpertEndpoints.install(instance);
            UpdateEndpoints.install(instance);
            QuoteEndpoints.install(instance);
            CrmEndpoints.install(instance);
            NewsEndpoints.install(instance);
            ToolsEndpoints.install(instance);
            MainEndpoints.install(instance);
            instance.server.start();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        System.setProperty("http.nonProxyHosts", "");
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Adds a route. host is a host name of JDDomainConfig ("jd.device.service.example", "192.168.19.164"),
     * path the request path; a path ending in '*' matches every path that starts with what comes before it.
     */
    public void route(String host, String method, String path, Route route) {
        routes.put(method.toUpperCase() + " " + host + path, route);
    }

    private Route find(String method, String host, String path) {
        String key = method + " " + host + path;
        Route exact = routes.get(key);
        if (exact != null) return exact;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("*") && key.startsWith(k.substring(0, k.length() - 1))) return e.getValue();
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = exchange.getRequestHeaders().getFirst("Host");
                if (host != null && host.contains(":")) host = host.substring(0, host.indexOf(':'));
            }
            Call call = new Call(exchange.getRequestMethod().toUpperCase(), host, uri.getPath(), uri.getRawQuery(),
                    exchange.getRequestHeaders(), readAll(exchange.getRequestBody()));
            Route route = find(call.method, host, call.path);
            byte[] out;
            if (route == null) {
                call.status = 404;
                out = ("no route for " + call.method + " " + host + call.path).getBytes(StandardCharsets.UTF_8);
                call.contentType = "text/plain; charset=utf-8";
            } else {
                Object result = route.handle(call);
                out = result instanceof byte[] ? (byte[]) result
                        : (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", call.contentType);
            exchange.sendResponseHeaders(call.status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            byte[] out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        HttpStandIn s = start();
        System.out.println("HTTP stand-in on 127.0.0.1:" + s.port() + " (use it as the HTTP proxy)");
        Thread.currentThread().join();
    }
}
