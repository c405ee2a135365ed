// Stand-in for the account, pay, report, gift and init servers the code calls (outside, not to be
// had here). One in-process server answers every host in stubs/hosts: http on 80, https on 443 with
// the self-signed certificate in stubs/stand-in.jks. Each part registers its routes in its own
// class (see PARTS); tests call ensureStarted() once per JVM, and main() runs it on its own.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every routed host from one process that listens only on the loopback address. Each
 * request's Host header, with its port stripped, and its path pick a route. Query and non-JSON
 * form bodies are merged into one parameter map, and a body key overwrites a query key of the same
 * name. A route that throws becomes a 500 reply carrying the exception text, which a real host
 * would not send.
 */
public final class StandInServer {

    /** One part's routes. */
    public interface Part {
        void register(StandInServer server);
    }

    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    /** A request: query and form parameters merged into params; scheme "http" or "https". */
    public static final class Req {
        public final String method;
        public final String scheme;
        public final String host;
        public final String path;
        public final Map<String, String> params;
        public final String body;

        Req(String method, String scheme, String host, String path, Map<String, String> params, String body) {
            this.method = method;
            this.scheme = scheme;
            this.host = host;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(Object value) {
            return text(200, "application/json", GSON.toJson(value));
        }

        public static Reply text(int status, String type, String body) {
            return new Reply(status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final Gson GSON = new Gson();
    private static final Part[] PARTS = {
            new GalverenStandIn(),
            new GalverenPayStandIn(),
            new WkStandIn(),
    };
    private static StandInServer instance;

    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    /** Starts the server once per JVM and returns it. */
    public static synchronized StandInServer ensureStarted() throws Exception {
        if (instance == null) {
            StandInServer server = new StandInServer();
            for (Part part : PARTS) {
                part.register(server);
            }
            server.listen(80, 443);
            instance = server;
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        ensureStarted();
        System.out.println("stand-in server: http on 80, https on 443 (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    /** Routes a path on any host, or "host/path" on one host. */
    public void route(String key, Route route) {
        routes.put(key, route);
    }

    private void listen(int httpPort, int httpsPort) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "stubs/stand-in.jks"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        warmUpJdkTls();
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", this::serve);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
    }

    /**
     * The https stand-in is the JDK's TLS server. Under Robolectric's default Conscrypt mode its
     * first handshake fails for the whole JVM (the JDK's EC groups are set up through Conscrypt,
     * which refuses the binary-field curves), so the JDK's TLS classes are set up here, once, with
     * the JDK's own providers.
     */
    private static void warmUpJdkTls() {
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        int position = java.util.Arrays.asList(java.security.Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) {
            java.security.Security.removeProvider(conscrypt.getName());
        }
        try {
            javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(null, null, null);
            tls.createSSLEngine();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        } finally {
            if (conscrypt != null) {
                java.security.Security.insertProviderAt(conscrypt, position);
            }
        }
    }

    private void serve(HttpExchange exchange) {
        Reply reply;
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(body);
            String text = body.toString(StandardCharsets.UTF_8);
            if (!text.startsWith("{")) {
                parse(text, params);
            }
            Route route = routes.get(host + path);
            if (route == null) {
                route = routes.get(path);
            }
            reply = route == null
                    ? Reply.text(404, "application/json", "{\"error\":\"no such page: " + path + "\"}")
                    : route.handle(new Req(exchange.getRequestMethod(),
                            exchange instanceof HttpsExchange ? "https" : "http", host, path, params, text));
        } catch (Exception e) {
            reply = Reply.text(500, "text/plain", String.valueOf(e));
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception ignored) {
            exchange.close();
        }
    }

    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
