package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the real one can't be had): starts the HTTP server on
 * 127.0.0.1 and routes each path to its area file. The port comes from the system property
 * server.port, else the environment variable SERVER_PORT, else 18086.
 */
public final class Main {
    static final Map<String, Http.Route> ROUTES = new HashMap<>();
    /** Test-only: how many of the next requests to a path answer HTTP 500 (set by /debug/fail). */
    private static final Map<String, Integer> FAILS = new HashMap<>();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        String port = System.getProperty("server.port", System.getenv("SERVER_PORT"));
        start(port == null || port.isEmpty() ? 18086 : Integer.parseInt(port));
    }

    /**
     * Starts the server (port 0 picks a free one) and returns it; once started, later calls return
     * the running one. State lives as long as the JVM.
     */
    public static synchronized HttpServer start(int port) throws IOException {
        if (server != null) return server;
        if (ROUTES.isEmpty()) {
            Db.load();
            Account.routes(ROUTES);
            Knowledge.routes(ROUTES);
            Store.routes(ROUTES);
            Orders.routes(ROUTES);
            Addresses.routes(ROUTES);
            Profile.routes(ROUTES);
            Health.routes(ROUTES);
            Im.routes(ROUTES);
            Upload.routes(ROUTES);
            ROUTES.put("/debug/fail", q -> {
                FAILS.put(q.get("path"), q.p.containsKey("times") ? Integer.parseInt(q.get("times")) : 1);
                return Http.text(200, "ok");
            });
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Main::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("stubserver listening on http://127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    private static void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Http.Req r = new Http.Req(ex);
            Http.Route route = route(r.path);
            if (route == null) {
                out = Http.text(404, "not found: " + r.path);
            } else {
                synchronized (Main.class) {
                    int fails = FAILS.getOrDefault(r.path, 0);
                    if (fails > 0) FAILS.put(r.path, fails - 1);
                    out = fails > 0 ? Http.text(500, "failing on purpose: " + r.path) : route.handle(r);
                }
            }
        } catch (Http.Refuse e) {
            out = Http.fail(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = Http.m("state", "500", "content", Http.m("Error", "服务器错误：" + e));
        }
        Http.Reply reply = out instanceof Http.Reply ? (Http.Reply) out
                : new Http.Reply(200, "application/json; charset=utf-8",
                Http.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    /** The route of the exact path, else of the longest registered prefix ending in "/". */
    private static Http.Route route(String path) {
        Http.Route exact = ROUTES.get(path);
        if (exact != null) return exact;
        String best = null;
        for (String k : ROUTES.keySet())
            if (k.endsWith("/") && path.startsWith(k) && (best == null || k.length() > best.length())) best = k;
        return best == null ? null : ROUTES.get(best);
    }

    private Main() {
    }
}
