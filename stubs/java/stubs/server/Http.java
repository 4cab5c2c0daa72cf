// Stand-in for the backup service behind Config.BASE_URL: request parsing (query, form, gzip JSON, multipart), answers.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Answers the request with an HTTP status and a {"code": ...} body. */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String code) {
            super(code);
            this.status = status;
        }
    }

    /** A non-JSON answer with status 200 (files, JSONP). */
    static class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A parsed request. Parameters are looked up in the form, the JSON body, then the query. */
    static class Req {
        String path;
        String ip;
        String base;
        String token;
        /** The client's device id (header imei), or null. */
        String device;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject json = new JsonObject();
        Store.Account acc;

        String p(String name) {
            if (form.containsKey(name)) {
                return form.get(name);
            }
            JsonElement e = json.get(name);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsString();
            }
            return query.get(name);
        }

        int num(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (Exception e) {
                return def;
            }
        }

        String[] ids(String name) {
            String v = p(name);
            return v == null || v.trim().isEmpty() ? new String[0] : v.trim().split("\\s*,\\s*");
        }
    }

    static Map<String, Object> ok() {
        return code("ok");
    }

    static Map<String, Object> code(String code) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = ok();
        m.put("data", data);
        return m;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        // Taken from the raw target: URI parsing would read "//api/..." as a host named "api".
        String[] target = ex.getRequestURI().toString().split("\\?", 2);
        r.path = URLDecoder.decode(target[0].replace("+", "%2B"), StandardCharsets.UTF_8).replaceAll("/{2,}", "/").replaceFirst("^/", "");
        r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
        r.device = ex.getRequestHeaders().getFirst("imei");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("token ")) {
            r.token = auth.substring(6).trim();
        }
        r.query.putAll(parseQuery(target.length > 1 ? target[1] : null));
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) {
            return r;
        }
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body)));
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && b >= 0) {
            multipart(body, type.substring(b + 9).replace("\"", "").split(";")[0].trim(), r);
            return r;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            r.json = JsonParser.parseString(text).getAsJsonObject();
        } else {
            r.form.putAll(parseQuery(text));
        }
        return r;
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2;
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(end, headEnd + 4));
            String name = attr(head, "name");
            if (attr(head, "filename") != null) {
                r.files.put(name, data);
            } else if (name != null) {
                r.form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json;charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }
}
