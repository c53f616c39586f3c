// Stand-in for the shop's REST server: one request (query, form, JSON or multipart params; the jwtAuth header).
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Req {
    /** An uploaded file of a multipart request. */
    public static class Part {
        public final String filename;
        public final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public final ShopServer server;
    public final String method, path, body;
    public final HttpExchange exchange;
    /** Query, form and multipart fields, and the top-level values of a JSON object body, as text. */
    public final Map<String, String> params = new HashMap<>();
    /** The parsed body when it is JSON, else null. */
    public JsonElement json;
    public final Map<String, List<Part>> files = new HashMap<>();

    Req(ShopServer server, HttpExchange ex, String path) throws IOException {
        this.server = server;
        this.exchange = ex;
        this.method = ex.getRequestMethod();
        this.path = path;
        byte[] raw = ex.getRequestBody().readAllBytes();
        this.body = new String(raw, StandardCharsets.UTF_8);
        form(ex.getRequestURI().getRawQuery());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.contains("multipart/")) {
            multipart(raw, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.contains("json") || body.trim().startsWith("{") || body.trim().startsWith("[")) {
            json = JsonParser.parseString(body.isEmpty() ? "null" : body);
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> params.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            }
        } else {
            form(body);
        }
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) params.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void multipart(byte[] raw, String boundary) {
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (part.startsWith("--") || head < 0) continue;
            String headers = part.substring(0, head), content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            String name = attr(headers, "[; ]name"), filename = attr(headers, "filename");
            if (name == null) continue;
            if (filename == null) params.put(name, new String(bytes, StandardCharsets.UTF_8));
            else files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Part(filename, bytes));
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A param, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** A non-blank param, else the answer fails with "缺少参数". */
    public String need(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) throw ShopServer.fail("缺少参数: " + name);
        return v.trim();
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ShopServer.fail("参数错误: " + name);
        }
    }

    /** The JWT of the jwtAuth header. */
    public String token() {
        return header("jwtAuth");
    }

    /** The signed-in account, or null (no, expired, revoked or forged JWT). */
    public Store.Account accountOrNull() {
        return server.store.accountOf(token(), false);
    }

    /** The signed-in account, else the answer is code "redirect" (the app signs out and opens login). */
    public Store.Account account() {
        Store.Account a = accountOrNull();
        if (a == null) throw ShopServer.redirect();
        return a;
    }
}
