// Stand-in for the app's servers (app API, material API and files, cutout, free plan, purchase report and
// verify, push token, feedback page, EnjoySta statistics) and Pixabay's search: one small local HTTP server
// on the JDK's com.sun.net.httpserver. It keeps its records in memory and reads its data from a small folder
// (stubs/data, or the system property insunny.server.data). The app reaches it when the system property
// insunny.server holds its base URL (e.g. http://127.0.0.1:8089/).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Every request goes through handle, which routes it by path prefix to one of the four API
 * objects. Before that, Request reads the whole body and merges query, urlencoded and multipart
 * fields into one map. start must run before baseUrl, which reads the bound port. An exception
 * from a handler becomes a plain 500 reply.
 */
public final class LocalServer {
    static final Gson GSON = new Gson();

    private final File dataDir;
    private HttpServer server;
    private ExecutorService executor;
    final AppApi app;
    final MaterialApi material;
    final CutoutApi cutout;
    final AccountApi account;

    public LocalServer(File dataDir) {
        this.dataDir = dataDir;
        app = new AppApi(this);
        material = new MaterialApi(this);
        cutout = new CutoutApi(this);
        account = new AccountApi(this);
    }

    public LocalServer() {
        this(new File(System.getProperty("insunny.server.data", "stubs/data")));
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one) and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return baseUrl();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        cutout.shutdown();
        server = null;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println("local server: " + new LocalServer().start(port));
    }

    File data(String path) {
        return new File(dataDir, path);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Request req = new Request(ex);
            if (path.startsWith("/files/")) {
                material.serveFile(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/appCameraApi/") || path.startsWith("/appMagicCutApi/v1.0.0/")
                    && !path.endsWith("/themePackage") && !path.endsWith("/favor")) {
                app.handle(req, path);
            } else if (path.startsWith("/appMagicCutApi/")) {
                material.handle(req, path);
            } else if (path.startsWith("/v1/") || path.startsWith("/v4/")) {
                cutout.handle(req, path);
            } else if (path.startsWith("/api/")) {
                app.pixabay(req);
            } else if (path.startsWith("/appChatApi/mobileIm")) {
                app.feedback(req);
            } else if (path.startsWith("/zone/") || path.startsWith("/vsPush/") || path.startsWith("/enjoySta/")) {
                account.handle(req, path);
            } else {
                req.send(404, "text/plain", "no such endpoint: " + path);
            }
        } catch (Exception e) {
            byte[] b = ("server error: " + e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            ex.getResponseBody().write(b);
        } finally {
            ex.close();
        }
    }

    /** The 24-character DESede key the app derives from a key text: the SHA-1 hex, first 12 and last 12. */
    static byte[] desKey(String keyText) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA1").digest(keyText.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        String h = hex.toString();
        return (h.substring(0, 12) + h.substring(h.length() - 12)).getBytes(StandardCharsets.UTF_8);
    }

    /** Reads a DESede/ECB body (ISO 10126 or PKCS#5 padding: both end with the pad length) as JSON. */
    static JsonObject decrypt(byte[] body, String keyText) throws Exception {
        Cipher c = Cipher.getInstance("DESede/ECB/ISO10126Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(desKey(keyText), "DESede"));
        return JsonParser.parseString(new String(c.doFinal(body), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** One request: its query and form fields, raw body, and the reply helpers. */
    static final class Request {
        final HttpExchange ex;
        final byte[] body;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange ex) throws IOException {
            this.ex = ex;
            body = readAll(ex.getRequestBody());
            parseQuery(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(type.substring(type.indexOf("boundary=") + 9));
            }
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        private void parseQuery(String q) {
            if (q == null || q.isEmpty()) return;
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** Splits a multipart body at its boundary; text parts become params, file parts files. */
        private void parseMultipart(String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delim = "--" + boundary.replace("\"", "");
            for (String part : text.split(java.util.regex.Pattern.quote(delim))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!m.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) files.put(m.group(1), bytes);
                else params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }

        void json(Object reply) throws IOException {
            send(200, "application/json; charset=utf-8", reply instanceof JsonElement ? reply.toString() : GSON.toJson(reply));
        }

        void send(int code, String type, String text) throws IOException {
            send(code, type, text.getBytes(StandardCharsets.UTF_8));
        }

        void send(int code, String type, byte[] bytes) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static String readText(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }
}
