// Stand-in for the backup service behind Config.BASE_URL: the HTTP server, its routes and the token check.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Serves every path that the app's engines call on 127.0.0.1. Paths are matched without the leading slash, with
 * repeated slashes collapsed; "files/" and "apk/" are matched by prefix.
 */
public class SyncServer {
    private final Store store = new Store();
    private final Map<String, Http.Handler> routes = new HashMap<>();
    /** Calls that need no token: sign-in, the library's parameters, the lookup, uploads and files. */
    private final Set<String> open = new HashSet<>(Arrays.asList("api/param", "callback", "oss/upload", "files/", "apk/",
            "api/user/login", "api/user/phone-login", "api/user/phone-register", "api/user/check-phone",
            "api/user/send-code"));
    private HttpServer http;

    public static SyncServer start(int port) throws IOException {
        SyncServer s = new SyncServer();
        UserApi.register(s);
        ContactApi.register(s);
        LogApi.register(s);
        SpaceApi.register(s);
        AppApi.register(s);
        PayApi.register(s);
        OpenApi.register(s);
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    void route(String path, Http.Handler h) {
        routes.put(path, h);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Http.Req r = Http.read(ex);
            r.base = baseUrl();
            String key = r.path.startsWith("files/") ? "files/" : r.path.startsWith("apk/") ? "apk/" : r.path;
            Http.Handler h = routes.get(key);
            if (h == null) {
                Http.sendJson(ex, HttpURLConnection.HTTP_NOT_FOUND, Http.code("not.found"));
                return;
            }
            Object answer;
            synchronized (store) {
                if (!open.contains(key)) {
                    String id = r.token == null ? null : store.tokens.get(r.token);
                    r.acc = id == null ? null : store.accounts.get(id);
                    if (r.acc == null) {
                        throw new Http.Fail(HttpURLConnection.HTTP_UNAUTHORIZED, store.oldTokens.contains(r.token) ? "auth.token.old" : "auth.token.invalid");
                    }
                }
                answer = h.handle(r);
            }
            if (answer instanceof Http.Raw) {
                Http.Raw raw = (Http.Raw) answer;
                Http.send(ex, HttpURLConnection.HTTP_OK, raw.type, raw.body);
            } else {
                Http.sendJson(ex, HttpURLConnection.HTTP_OK, answer);
            }
        } catch (Http.Fail f) {
            Http.sendJson(ex, f.status, Http.code(f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            Http.sendJson(ex, HttpURLConnection.HTTP_INTERNAL_ERROR, Http.code("server.error"));
        } finally {
            ex.close();
        }
    }

    public static void main(String[] args) throws IOException {
        SyncServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("[sync-stub] listening on " + s.baseUrl());
    }
}
