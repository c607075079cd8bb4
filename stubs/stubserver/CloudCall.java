/*
 * Stand-in for the app's cloud API (part of the local server in CloudServer): one request as the
 * handlers see it, and the reply they send.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A request: method, path segments (empty segments dropped, so "members//42" reads as
 * members/42), query, body and session; plus the JSON envelope replies ({ret, msg, ...}).
 */
class CloudCall {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final HttpExchange exchange;
    final String method;
    /** Path segments as sent (case kept); match with is(). */
    final List<String> segments = new ArrayList<>();
    final Map<String, String> query = new HashMap<>();
    final byte[] body;
    private JsonObject json;

    CloudCall(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        this.method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getRawPath();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                segments.add(decode(part));
            }
        }
        parseQuery(exchange.getRequestURI().getRawQuery(), query);
        body = readAll(exchange.getRequestBody());
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** True when the path is exactly these segments (case-insensitive); "*" matches any one. */
    boolean is(String... expected) {
        if (segments.size() != expected.length) {
            return false;
        }
        for (int i = 0; i < expected.length; i++) {
            if (!"*".equals(expected[i]) && !expected[i].equalsIgnoreCase(segments.get(i))) {
                return false;
            }
        }
        return true;
    }

    String segment(int index) {
        return segments.get(index);
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The body as a JSON object; a form body (a=1&b=2) or none gives its fields or an empty object. */
    JsonObject json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            json = new JsonObject();
            if (text.startsWith("{")) {
                try {
                    JsonElement parsed = JsonParser.parseString(text);
                    if (parsed.isJsonObject()) {
                        json = parsed.getAsJsonObject();
                    }
                } catch (JsonSyntaxException e) {
                    // left empty: the handler answers as for missing fields
                }
            } else if (!text.isEmpty()) {
                Map<String, String> form = new HashMap<>();
                parseQuery(text, form);
                for (Map.Entry<String, String> e : form.entrySet()) {
                    json.addProperty(e.getKey(), e.getValue());
                }
            }
        }
        return json;
    }

    /** A body field as text ("" when absent or null); numbers come back as their text. */
    String text(String name) {
        return text(json(), name);
    }

    static String text(JsonObject obj, String name) {
        if (obj == null || !obj.has(name) || obj.get(name).isJsonNull()) {
            return "";
        }
        JsonElement e = obj.get(name);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject envelope(int ret, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ret", ret);
        reply.addProperty("msg", msg == null ? "" : msg);
        return reply;
    }

    void reply(JsonObject reply) throws IOException {
        send(200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    void ok(String msg) throws IOException {
        reply(envelope(1, msg));
    }

    void fail(int ret, String msg) throws IOException {
        reply(envelope(ret, msg));
    }

    void send(int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** One log line: method, path, query and a short body, with passwords masked. */
    @Override
    public String toString() {
        return method + " /" + String.join("/", segments) + (query.isEmpty() ? "" : " " + query)
                + (body.length > 0 && body.length < 2000 && !String.valueOf(header("Content-Type")).contains("multipart")
                ? " " + new String(body, StandardCharsets.UTF_8).replaceAll("\"(pwd|passwd|prepwd)\"\\s*:\\s*\"[^\"]*\"", "\"$1\":\"***\"") : "");
    }
}
