// Stand-in for the app's HTTP server, written from the app's calls (core/service/MainApi.kt and
// the request/response models beside it). The JDK's HTTP server on 127.0.0.1 and Gson; the state
// lives in memory, seeded from stubserver/data.json on the class path or from a given file.
//
// For a person:  mvn -q -f stubs/server/pom.xml compile exec:java -Dexec.args="8080 [data.json]"
// For tests:     StubServer s = StubServer.start(0); ... s.baseUrl() ... s.lastSmsCode(phone); s.stop();
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The live state; lock it (synchronized (server.state)) when changing it from a test. */
    public final State state;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private final Api api;
    /** For tests: calls whose path starts with this fail with HTTP 500 (null: none fail). */
    public volatile String failPath;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private StubServer(State state, int port) throws IOException {
        this.state = state;
        this.api = new Api(state);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the seed on the class path. */
    public static StubServer start(int port) {
        return start(port, null);
    }

    /** As start(port), seeded from the given data file (null = the class path seed). */
    public static StubServer start(int port, String dataFile) {
        try {
            return new StubServer(State.load(dataFile), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The SMS code last sent to this phone, in any form the app writes it; null if none. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            return state.smsCodes.get(State.phone(phone));
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : null);
        System.out.println("stub server (a stand-in for the app's server) at " + s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            if (failPath != null && ex.getRequestURI().getPath().startsWith(failPath)) {
                ex.sendResponseHeaders(500, -1);
                return;
            }
            List<String> path = new ArrayList<>();
            for (String seg : ex.getRequestURI().getRawPath().split("/"))
                if (!seg.isEmpty()) path.add(URLDecoder.decode(seg.replace("+", "%2B"), StandardCharsets.UTF_8));
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null)
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) query.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            // DELETE calls carry a JSON body too; read whatever came.
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object reply;
            synchronized (state) {
                reply = api.dispatch(method, path, query, body);
            }
            int code = 200;
            byte[] out;
            if (reply instanceof byte[] png) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                out = png;
            } else {
                if (reply == null) {
                    code = 404;
                    reply = Api.envelope("NotFound", "Нет такого метода", null);
                }
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
            System.out.println(method + " " + ex.getRequestURI() + " -> " + code
                    + (reply instanceof Map<?, ?> m ? " " + m.get("ResponseStatus") + " " + m.get("Description") : " png"));
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }
}
