/*
 * Replaces the app's backend for local runs: the REST API under /v1/, the picture host and the S3
 * bucket the app uploads to, all served by one JDK HttpServer on 127.0.0.1.
 */
package com.dordenix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts and stops the server. The port comes from the system property dordenix.server.port
 * (0 = any free port), the data files from dordenix.server.data (default stubs/server/data) and
 * the token salt from the environment variable DORDENIX_SALT.
 */
public class StubServer {

    static final String API_PREFIX = "/v1/";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final int requestedPort;
    private final File dataDir;
    private HttpServer server;
    private ExecutorService executor;
    private Store store;
    private Routes routes;
    private PictureHost pictures;

    public StubServer() {
        this(Integer.getInteger("dordenix.server.port", 0),
                new File(System.getProperty("dordenix.server.data", "stubs/server/data")));
    }

    public StubServer(int port, File dataDir) {
        this.requestedPort = port;
        this.dataDir = dataDir;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer created = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        String host = "http://127.0.0.1:" + created.getAddress().getPort();
        String salt = System.getenv("DORDENIX_SALT");
        store = new Store(new File(dataDir, "seed.json"), new File(dataDir, "settings.json"), host);
        pictures = new PictureHost(store);
        routes = new Routes(store, salt == null ? "" : salt);
        created.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        created.setExecutor(executor);
        created.start();
        server = created;
    }

    public synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    public synchronized int getPort() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** Host of the picture host and the S3 endpoint, e.g. http://127.0.0.1:PORT */
    public String getHost() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Base URL for the system property dordenix.api.url, e.g. http://127.0.0.1:PORT/v1/ */
    public String getBaseUrl() {
        return getHost() + API_PREFIX;
    }

    public Store getStore() {
        return store;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        try {
            if (call.path.startsWith(API_PREFIX)) {
                routes.handle(call);
            } else {
                pictures.handle(call);
            }
        } catch (Failure f) {
            // Errors on every path, including those outside /v1/ such as the S3 bucket, are
            // answered with this JSON {"code","msg"} body; S3 itself answers errors with an XML
            // Error document.
            call.fail(f);
        } catch (RuntimeException e) {
            e.printStackTrace();
            call.fail(new Failure(500, 500, "server error: " + e));
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = new StubServer();
        s.start();
        System.out.println("stub server on " + s.getHost() + " (API " + s.getBaseUrl() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    /** An error answer: HTTP status plus the {"code","msg"} body ErrorParser reads. */
    static class Failure extends RuntimeException {
        final int status;
        final int code;

        Failure(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    /** One request: its query, form or JSON parameters, body and cookies, and the reply helpers. */
    static class Call {
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> query;
        private byte[] body;
        private Map<String, String> form;
        private JsonElement json;
        private boolean sent;

        Call(HttpExchange ex) {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.path = ex.getRequestURI().getRawPath();
            this.query = parseForm(ex.getRequestURI().getRawQuery());
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        byte[] body() {
            if (body == null) {
                try (InputStream in = ex.getRequestBody()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    body = out.toByteArray();
                } catch (IOException e) {
                    throw new Failure(400, 400, "unreadable body");
                }
            }
            return body;
        }

        /** The JSON body (object or array), or null when the body is not JSON. */
        JsonElement json() {
            if (json == null) {
                String type = header("Content-Type");
                String text = new String(body(), StandardCharsets.UTF_8).trim();
                if ((type != null && type.contains("json")) || text.startsWith("{") || text.startsWith("[")) {
                    try {
                        json = JsonParser.parseString(text);
                    } catch (RuntimeException e) {
                        throw new Failure(400, 400, "malformed JSON body");
                    }
                }
            }
            return json;
        }

        private Map<String, String> form() {
            if (form == null) {
                String type = header("Content-Type");
                form = type != null && type.contains("x-www-form-urlencoded")
                        ? parseForm(new String(body(), StandardCharsets.UTF_8)) : new LinkedHashMap<>();
            }
            return form;
        }

        /** A parameter from the query, the form body or a JSON object body, in that order. */
        String param(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if ("GET".equals(method) || "DELETE".equals(method) || "HEAD".equals(method)) {
                return null;
            }
            if (form().containsKey(name)) {
                return form().get(name);
            }
            JsonElement j = json();
            if (j != null && j.isJsonObject() && j.getAsJsonObject().has(name)
                    && !j.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement v = j.getAsJsonObject().get(name);
                return v.isJsonPrimitive() ? v.getAsString() : v.toString();
            }
            return null;
        }

        long longParam(String name, long def) {
            String v = param(name);
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return (long) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new Failure(400, 400, "bad number for " + name);
            }
        }

        String cookie(String name) {
            List<String> headers = ex.getRequestHeaders().get("Cookie");
            if (headers == null) {
                return null;
            }
            for (String h : headers) {
                for (String part : h.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0 && part.substring(0, eq).trim().equals(name)) {
                        return part.substring(eq + 1).trim();
                    }
                }
            }
            return null;
        }

        void addHeader(String name, String value) {
            ex.getResponseHeaders().add(name, value);
        }

        void send(int status, String type, byte[] bytes) {
            if (sent) {
                return;
            }
            sent = true;
            try {
                if (type != null) {
                    ex.getResponseHeaders().set("Content-Type", type);
                }
                boolean noBody = bytes == null || bytes.length == 0 || "HEAD".equals(method) || status == 204;
                if (noBody && bytes != null && "HEAD".equals(method)) {
                    ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
                }
                ex.sendResponseHeaders(status, noBody ? -1 : bytes.length);
                if (!noBody) {
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(bytes);
                    }
                }
            } catch (IOException e) {
                // the client went away; nothing left to answer
            }
        }

        void sendJson(int status, Object value) {
            String text = value instanceof JsonElement ? value.toString() : GSON.toJson(value);
            send(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        void fail(Failure f) {
            JsonObject o = new JsonObject();
            o.addProperty("code", f.code);
            o.addProperty("msg", f.getMessage());
            sendJson(f.status, o);
        }

        static Map<String, String> parseForm(String raw) {
            Map<String, String> map = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return map;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                map.putIfAbsent(k, v);
            }
            return map;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }
    }
}
