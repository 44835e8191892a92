package stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the app's server, which is not to be had here: a small working replacement that
 * answers the paths of ApiService under both hosts the app names (api.app.example and the pay host
 * www.app.example). It listens on a free port of 127.0.0.1; the JVM's proxy properties
 * (http.proxyHost/http.proxyPort, and https.* so that nothing leaves this machine), set by
 * {@link #start()}, send every OkHttp request of the app to it, and it answers by path. An https
 * request (the pay host's) comes as a CONNECT to a second port, whose bytes are relayed to an https
 * listener with a certificate for both hosts that start() makes and has the JVM trust. State is kept in memory while it runs, seeded from the JSON files of stubs/seed/ (their top-level keys merged).
 * Answers are computed from the requests and that state, in the app's envelope
 * {status, errorCode, errorMessage, result} (status 1 is success).
 */
public class StubServer {

    /** One request as the handlers see it: host, path, form and query fields, token, whether over https. */
    public static class Call {
        public String host;
        public boolean secure;
        public String path;
        public final Map<String, String> fields = new HashMap<>();
        public String token;

        public String field(String name) throws Refusal {
            String value = fields.get(name);
            if (value == null || value.isEmpty()) {
                throw new Refusal(1001, "缺少参数" + name);
            }
            return value;
        }
    }

    /** A refused request: answered with status 0 and the code and message given. */
    public static class Refusal extends Exception {
        public final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A route's answer sent as it is, outside the envelope (a page or a picture the app shows). */
    public static class Document {
        final String contentType;
        final byte[] body;

        public Document(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    public interface Route {
        Object answer(Call call) throws Refusal;
    }

    private static StubServer running;

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket tunnel;

    /** Held state; reset() lays it anew from the seed. */
    public JsonObject seed;
    public int latestVersion;
    public int minimumVersion;
    public final Members members = new Members(this);
    public final Cities cities = new Cities(this);
    public final Addresses addresses = new Addresses(this);
    public final Messages messages = new Messages(this);
    public final Coupons coupons = new Coupons(this);
    public final Balances balances = new Balances(this);
    public final Promoters promoters = new Promoters(this);
    public final Account account = new Account(this);
    public final Goods goods = new Goods(this);
    public final Orders orders = new Orders(this);

    private StubServer() {
        reset();
        route("/version/check", this::checkVersion);
    }

    /** Registers the answer to one path (the same path under either host); "/a/b/*" answers every path below /a/b/. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Starts the server once per JVM (or returns the running one) and points the JVM's proxy at it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            StubServer server = new StubServer();
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.http.createContext("/", server::serve);
            server.http.start();
            server.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            server.https.createContext("/", server::serve);
            server.https.start();
            server.tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread tunnels = new Thread(server::acceptTunnels, "stub-tunnels");
            tunnels.setDaemon(true);
            tunnels.start();
            running = server;
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(running.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(running.tunnel.getLocalPort()));
        return running;
    }

    /** A certificate for both hosts, made by the JDK's keytool, which the JVM is told to trust. */
    private static SSLContext tls() throws IOException {
        File store = File.createTempFile("stub-tls", ".p12");
        store.delete();
        store.deleteOnExit();
        char[] password = "stub-tls".toCharArray();
        try {
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=www.app.example",
                    "-ext", "SAN=dns:www.app.example,dns:api.app.example", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", new String(password)).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool could not make the stub's certificate");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            System.setProperty("javax.net.ssl.trustStore", store.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /**
     * The https proxy: a CONNECT to one of the app's hosts is answered, then its bytes go both ways to
     * the https listener; any other host is refused.
     */
    private void acceptTunnels() {
        while (true) {
            try {
                Socket client = tunnel.accept();
                Thread relay = new Thread(() -> relay(client), "stub-tunnel");
                relay.setDaemon(true);
                relay.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (Socket app = client; Socket listener = new Socket("127.0.0.1", https.getAddress().getPort())) {
            InputStream in = app.getInputStream();
            // the CONNECT request's head, up to its blank line
            StringBuilder head = new StringBuilder();
            for (int last = 0, b; last != 0x0d0a0d0a && (b = in.read()) != -1; ) {
                last = (last << 8) | b;
                head.append((char) b);
            }
            if (!head.toString().matches("(?s)CONNECT (api|www)\\.app\\.example:443 .*")) {
                app.getOutputStream().write("HTTP/1.1 403 Forbidden\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread back = new Thread(() -> pump(listener, app), "stub-tunnel");
            back.setDaemon(true);
            back.start();
            pump(app, listener);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the app or the listener closed the connection
        }
    }

    private static void pump(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // closed while relaying
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Forgets all that the server was told and lays the seed state anew. */
    public synchronized void reset() {
        seed = new JsonObject();
        File[] files = new File("stubs/seed").listFiles();
        Arrays.sort(files);
        for (File file : files) {
            try {
                JsonObject part = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : part.entrySet()) {
                    seed.add(entry.getKey(), entry.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException(file.getPath(), e);
            }
        }
        JsonObject version = seed.getAsJsonObject("version");
        latestVersion = version.get("latest").getAsInt();
        minimumVersion = version.get("minimum").getAsInt();
        members.reset();
        cities.reset();
        addresses.reset();
        messages.reset();
        coupons.reset();
        balances.reset();
        promoters.reset();
        account.reset();
        goods.reset();
        orders.reset();
    }

    private int inFlight;

    /** Whether a request is being answered now. */
    public synchronized boolean busy() {
        return inFlight > 0;
    }

    private void serve(HttpExchange exchange) throws IOException {
        synchronized (this) {
            inFlight++;
        }
        try {
            answer(exchange);
        } finally {
            synchronized (this) {
                inFlight--;
            }
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Call call = new Call();
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        call.host = host == null ? "" : host.replaceAll(":\\d+$", "");
        call.path = uri.getPath();
        call.secure = exchange instanceof HttpsExchange;
        call.token = exchange.getRequestHeaders().getFirst("X-Token");
        parseFields(uri.getRawQuery(), call.fields);
        parseFields(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), call.fields);

        Route route = routes.get(call.path);
        for (Map.Entry<String, Route> prefix : routes.entrySet()) {
            String key = prefix.getKey();
            if (route == null && key.endsWith("/*") && call.path.startsWith(key.substring(0, key.length() - 1))) {
                route = prefix.getValue();
            }
        }
        int httpStatus = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] body = null;
        Map<String, Object> envelope = new LinkedHashMap<>();
        Object result = null;
        if (route == null) {
            httpStatus = 404;
            envelope.put("status", 0);
            envelope.put("errorCode", 404);
            envelope.put("errorMessage", "没有这个接口: " + call.path);
        } else {
            try {
                synchronized (this) {
                    result = route.answer(call);
                }
                if (result instanceof Document) {
                    contentType = ((Document) result).contentType;
                    body = ((Document) result).body;
                }
                envelope.put("status", 1);
                envelope.put("result", result);
            } catch (Refusal refusal) {
                envelope.put("status", 0);
                envelope.put("errorCode", refusal.code);
                envelope.put("errorMessage", refusal.getMessage());
            }
        }
        if (body == null) {
            body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(httpStatus, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseFields(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- /version/check: the client's androidVersion against the latest and the lowest still served

    private Object checkVersion(Call call) throws Refusal {
        int clientVersion;
        try {
            clientVersion = Integer.parseInt(call.field("androidVersion"));
        } catch (NumberFormatException e) {
            throw new Refusal(1002, "版本号格式错误");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isSuccess", true);
        answer.put("needUpdate", clientVersion < latestVersion);
        answer.put("needForceUpdate", clientVersion < minimumVersion);
        answer.put("androidLatestVersion", String.valueOf(latestVersion));
        answer.put("androidDownloadUrl", seed.getAsJsonObject("version").get("downloadUrl").getAsString());
        answer.put("message", clientVersion < latestVersion ? "发现新版本" : "已是最新版本");
        return answer;
    }
}
