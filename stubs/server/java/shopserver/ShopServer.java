// Stand-in for the shop's REST server (hosts *.example, prefixes /api, /api_shop, /api_mall): core, routing, envelope.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ShopServer {
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An endpoint: returns the envelope's data (any Gson-serialisable object, null = {}) or a Reply. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Thrown by endpoints: answered as {"code":code,"message":message,"data":{}} with HTTP 200. */
    public static class Fail extends RuntimeException {
        public final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer with another code than "success" and data, e.g. code "priceRefresh". */
    public static class Reply {
        final String code, message;
        final Object data;

        public Reply(String code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    public final Store store;
    public final Crypto crypto = new Crypto();
    /** JWT lifetime and the time after issue within which refreshJwt still renews it (seconds). */
    public long jwtTtl = Long.getLong("shop.server.jwt.ttl", 7200);
    public long jwtRefreshWindow = Long.getLong("shop.server.jwt.refresh", 7 * 24 * 3600);
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;

    public ShopServer() {
        store = new Store(this);
        registerAreas();
    }

    /** Registration point: one line per area class. */
    private void registerAreas() {
        AccountApi.register(this);
        OrderApi.register(this);
        ProfileApi.register(this);
        WalletApi.register(this);
        ShopApi.register(this);
        CabinetApi.register(this);
        AddressApi.register(this);
    }

    /** Registers an endpoint by its path without host and prefix, e.g. "/account/login/exist". */
    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static Fail fail(String message) {
        return new Fail("fail", message);
    }

    public static Fail redirect() {
        return new Fail("redirect", "登录已失效，请重新登录");
    }

    public ShopServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        http.start();
        log("[SERVER] listening on " + getBaseUrl());
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    static String route(String path) {
        for (String prefix : new String[]{"/api_shop/", "/api_mall/", "/api/"}) {
            if (path.startsWith(prefix)) return path.substring(prefix.length() - 1);
        }
        return path;
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int status = 200;
        String code = "success", message = "成功";
        Object data = null;
        try {
            Req r = new Req(this, ex, route(ex.getRequestURI().getPath()));
            log("[HTTP] " + r.method + " " + r.path + " " + r.params);
            Handler h = routes.get(r.path);
            if (h == null) {
                status = 404;
                code = "notFound";
                message = "接口不存在: " + r.path;
            } else {
                data = h.handle(r);
                if (data instanceof byte[]) { // a file download (the app package, an avatar): the bytes as they are
                    ex.sendResponseHeaders(200, ((byte[]) data).length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write((byte[]) data);
                    }
                    return;
                }
                if (data instanceof Reply) {
                    Reply reply = (Reply) data;
                    code = reply.code;
                    message = reply.message;
                    data = reply.data;
                }
            }
        } catch (Fail f) {
            code = f.code;
            message = f.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            code = "error";
            message = "服务器异常";
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        JsonElement tree = data == null ? new JsonObject() : GSON.toJsonTree(data);
        body.add("data", tree);
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        if (!"success".equals(code)) log("[HTTP]   -> " + code + " " + message);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("shop.server.port", 8090);
        ShopServer server = new ShopServer().start(port);
        System.out.println("shop.server=" + server.getBaseUrl());
        System.out.println("shop.server.key=" + server.crypto.publicKey());
        System.out.flush();
    }
}
