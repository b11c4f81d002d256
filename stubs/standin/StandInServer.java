/*
 * Stands in for the game's servers, which can't be had here: the mastersdk/qaonesdk order & verify servers
 * (mastersdk.gtarcade.com, mastersdk-tw.gtarcade.com, qaonesdk.gtarcade.com), the GTArcade account server
 * (sdk.gtarcade.com and the *.example hosts of its /sdk/v4 API, captcha and password pages), the demo pay
 * sandbox (sandbox.example) and the game server's ticket check (sandbox.elvano.com).
 * One local server, HTTPS on 127.0.0.1:443 and HTTP on 127.0.0.1:80, routed by path only; the JVM reaches it
 * through -Djdk.net.hosts.file=stubs/hosts. It keeps orders, accounts, sessions and codes in memory and computes
 * every answer from the request. Routes: PlatformRoutes (mastersdk + sandboxes), AccountRoutes (GTArcade).
 */
package standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    private static final Map<String, Function<Req, Resp>> ROUTES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static boolean started;

    /** Starts the server once per JVM; a port that is already taken is reported and skipped. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        new PlatformRoutes().register(ROUTES);
        new AccountRoutes().register(ROUTES);
        // the servers' dispatcher threads inherit the daemon flag of the thread that starts them
        Thread starter = new Thread(() -> { listen(false, 80); listen(true, 443); }, "standin-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void listen(boolean tls, int port) {
        try {
            InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
            String store = System.getProperty("stub.keystore", "");
            if (tls && store.isEmpty()) {
                System.out.println("stand-in server: no -Dstub.keystore, so no https on port " + port);
                return;
            }
            HttpServer server = tls ? HttpsServer.create(address, 64) : HttpServer.create(address, 64);
            if (tls) ((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(sslContext(store)));
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-" + port);
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.out.println("stand-in server listening on " + (tls ? "https" : "http") + "://127.0.0.1:" + port);
        } catch (BindException e) {
            System.out.println("stand-in server: port " + port + " is already in use, going on without it");
        } catch (Exception e) {
            System.out.println("stand-in server: cannot listen on port " + port + ": " + e);
        }
    }

    /** The key store the build makes with keytool (PKCS12, SAN = every host in stubs/hosts). */
    private static SSLContext sslContext(String file) throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
            params.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            System.out.println("server <- " + path);
            Req req = new Req(ex.getRemoteAddress().getAddress().getHostAddress(), params, ex.getRequestHeaders());
            Function<Req, Resp> route = ROUTES.get(path);
            Resp resp;
            synchronized (StandInServer.class) { // one request at a time: the routes keep their state in plain maps
                try {
                    resp = route != null ? route.apply(req) : new Resp(404, "application/json",
                            toJson(obj("status", 404, "msg", "no such path", "desc", "no such path")).getBytes(StandardCharsets.UTF_8), Map.of());
                } catch (Refusal refusal) {
                    resp = refusal.resp;
                }
            }
            resp.headers().forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            ex.getResponseHeaders().set("Content-Type", resp.type());
            ex.sendResponseHeaders(resp.code(), resp.body().length == 0 ? -1 : resp.body().length);
            ex.getResponseBody().write(resp.body());
        } catch (Exception e) {
            System.out.println("stand-in server: request failed: " + e);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : form == null ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (!key.isEmpty()) map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** One request: the caller's address, its query and form fields merged, its headers. */
    record Req(String ip, Map<String, String> params, Headers headers) {
        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        /** The first of the keys that is absent or empty, or null. */
        String missing(String... keys) {
            for (String k : keys) if (get(k).isEmpty()) return k;
            return null;
        }
    }

    record Resp(int code, String type, byte[] body, Map<String, String> headers) {
        static Resp json(Object value) {
            return new Resp(200, "application/json; charset=utf-8", toJson(value).getBytes(StandardCharsets.UTF_8), Map.of());
        }

        static Resp html(String title, String body) {
            return new Resp(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                    + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), Map.of());
        }
    }

    /** Thrown by a route to answer at once with a refusal. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final transient Resp resp;

        Refusal(Resp resp) {
            super(null, null, false, false);
            this.resp = resp;
        }
    }

    // ---- small helpers shared by the routes ----

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
        return m;
    }

    static String toJson(Object v) {
        if (v == null || v instanceof Number || v instanceof Boolean) return String.valueOf(v);
        StringBuilder sb = new StringBuilder();
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
                sb.append(sb.length() == 0 ? "" : ",").append(toJson(String.valueOf(e.getKey()))).append(':').append(toJson(e.getValue()));
            return "{" + sb + "}";
        }
        if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) sb.append(sb.length() == 0 ? "" : ",").append(toJson(o));
            return "[" + sb + "]";
        }
        for (char c : v.toString().toCharArray())
            sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return "\"" + sb + "\"";
    }

    /** The value of "key" (a string or a number) in a JSON text, or "". */
    static String jsonField(String text, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?[0-9.]+))").matcher(text);
        return !m.find() ? "" : m.group(1) != null ? m.group(1) : m.group(2);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String md5(String s) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Random text of n characters taken from the alphabet. */
    static String random(int n, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    static String hex(int n) {
        return random(n, "0123456789abcdef");
    }

    static String digits(int n) {
        return random(n, "0123456789");
    }

    // 3x5 pixel digits, row by row
    private static final String[] FONT = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A small grey PNG that shows the digits of text (the captcha picture). */
    static byte[] png(String text) {
        int scale = 6;
        BufferedImage image = new BufferedImage((text.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_BYTE_GRAY);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int col = x / scale - 1, row = y / scale - 1, ch = col / 4;
                boolean ink = col >= 0 && row >= 0 && row < 5 && ch < text.length() && col % 4 < 3
                        && FONT[text.charAt(ch) - '0'].charAt(row * 3 + col % 4) == '1';
                image.getRaster().setSample(x, y, 0, ink ? 30 : 230 - RANDOM.nextInt(30));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
