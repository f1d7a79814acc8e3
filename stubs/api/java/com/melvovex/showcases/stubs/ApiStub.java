package com.melvovex.showcases.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the showcases web API, which can't be reached here. A small HTTP server on this
 * machine that answers from stubs/api/data/showcases.json: the users API's showcase pages (with
 * keyword search), single showcases and users, the tracking pixel (each hit is printed and kept
 * in {@link #hits}) and the placeholder images under /files/. Run alone with
 * {@code main [port]}; tests and the start command run it in-process.
 * <p>
 * The data's scheme-less "//files/..." values (avatars and covers, which the app loads as
 * "https:" + value) point at a second, HTTPS server on a free port. Its certificate is a
 * throwaway self-signed one for 127.0.0.1, made with the JDK's keytool at start, and this JVM
 * trusts it as a device trusts its CDN's.
 */
public class ApiStub {
    private static final String PREFIX = "/users/0.1";
    private static final byte[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xff,
            (byte) 0xff, (byte) 0xff, '!', (byte) 0xf9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1,
            0, 0, 2, 2, 'D', 1, 0, ';' };

    /** The query of every tracking pixel hit, in the order they came. */
    public final List<Map<String, List<String>>> hits =
            Collections.synchronizedList(new ArrayList<Map<String, List<String>>>());

    /** Every other request's path and query, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    /** While set, answers other than the pixel's wait until it is counted down. */
    public volatile CountDownLatch hold;

    private final JsonArray mShowcases;
    private final JsonArray mUsers;
    private final HttpServer mServer;
    private final HttpsServer mHttpsServer;

    public ApiStub(int port) throws IOException {
        try (InputStream in = ApiStub.class.getResourceAsStream("/showcases.json")) {
            JsonObject data = JsonParser.parseReader(
                    new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            mShowcases = data.getAsJsonArray("showcases");
            mUsers = data.getAsJsonArray("users");
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool();
        mServer.createContext("/", this::handle);
        mServer.setExecutor(executor);
        mServer.start();

        mHttpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mHttpsServer.setHttpsConfigurator(new HttpsConfigurator(trustedContext()));
        mHttpsServer.createContext("/files/", this::handle);
        mHttpsServer.setExecutor(executor);
        mHttpsServer.start();
    }

    /**
     * Makes a self-signed certificate for 127.0.0.1 in a temporary keystore, and the TLS context
     * that both serves with it and trusts it; that context becomes this JVM's default for HTTPS.
     */
    private static SSLContext trustedContext() throws IOException {
        String password = "stand-in";
        File keystore = File.createTempFile("api-stub", ".p12");
        Files.delete(keystore.toPath());
        keystore.deleteOnExit();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(Arrays.asList(keytool, "-genkeypair", "-alias", "stub",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", keystore.getPath(),
                "-storepass", password, "-keypass", password))
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                keys.load(in, password.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            keyManagers.init(keys, password.toCharArray());
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("SunX509", "SunJSSE");
            trustManagers.init(keys);
            SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
            return context;
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public String getPixelUrl() {
        return getUrl() + "/1px.gif";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, List<String>> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (!path.equals("/1px.gif")) {
                requests.add(exchange.getRequestURI().toString());
                CountDownLatch latch = hold;
                if (latch != null) {
                    latch.await();
                }
            }
            if (path.equals("/1px.gif")) {
                hits.add(query);
                System.out.println("[api stub] pixel hit " + query);
                send(exchange, 200, "image/gif", GIF);
            } else if (path.startsWith("/files/")) {
                try (InputStream in = ApiStub.class.getResourceAsStream(path)) {
                    if (in == null) {
                        send(exchange, 404, "text/plain", new byte[0]);
                    } else {
                        send(exchange, 200, "image/png", in.readAllBytes());
                    }
                }
            } else if (path.equals(PREFIX + "/showcases")) {
                sendJson(exchange, success(showcasePage(query)));
            } else if (path.startsWith(PREFIX + "/showcases/")) {
                sendJson(exchange, find(mShowcases, path.substring(PREFIX.length() + 11)));
            } else if (path.startsWith(PREFIX + "/users/")) {
                JsonObject user = find(mUsers, path.substring(PREFIX.length() + 7));
                sendJson(exchange, user == null ? null : success(user));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException | InterruptedException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One page of the showcases matching every keyword, with the users of that page. */
    private JsonObject showcasePage(Map<String, List<String>> query) {
        List<String> keywords = query.getOrDefault("keywords[]", Collections.<String>emptyList());
        List<JsonObject> matching = new ArrayList<>();
        for (JsonElement showcase : mShowcases) {
            if (matches(showcase.getAsJsonObject(), keywords)) {
                matching.add(showcase.getAsJsonObject());
            }
        }
        int offset = intParam(query, "offset", 0);
        int limit = intParam(query, "limit", 20);

        JsonArray page = new JsonArray();
        JsonObject users = new JsonObject();
        for (int i = offset; i < Math.min(matching.size(), offset + limit); i++) {
            page.add(matching.get(i));
            String userId = matching.get(i).get("user_id").getAsString();
            users.add(userId, find(mUsers, userId));
        }
        JsonObject result = new JsonObject();
        result.add("showcases", page);
        result.add("users", users);
        return result;
    }

    /** True when each keyword occurs, ignoring case, in one item's title, description or category. */
    private static boolean matches(JsonObject showcase, List<String> keywords) {
        for (String keyword : keywords) {
            boolean found = false;
            for (JsonElement element : showcase.getAsJsonArray("showcase_items")) {
                JsonObject item = element.getAsJsonObject();
                String text = item.get("title") + " " + item.get("description") + " "
                        + item.getAsJsonObject("category").get("name");
                found |= text.toLowerCase().contains(keyword.toLowerCase());
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject find(JsonArray objects, String id) {
        for (JsonElement element : objects) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject success(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "success");
        answer.add("result", result);
        return answer;
    }

    private static int intParam(Map<String, List<String>> query, String name, int defValue) {
        List<String> values = query.get(name);
        return values == null ? defValue : Integer.parseInt(values.get(0));
    }

    private static Map<String, List<String>> parseQuery(String rawQuery) {
        Map<String, List<String>> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.computeIfAbsent(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        k -> new ArrayList<>())
                        .add(parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    /**
     * Paths under /files/ in the data go out as absolute addresses of this server; scheme-less
     * ones ("//files/...") as addresses of the HTTPS server.
     */
    private void sendJson(HttpExchange exchange, JsonElement body) throws IOException {
        if (body == null) {
            send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String host = getUrl().substring("http:".length());
        String json = new Gson().toJson(body)
                .replace("\"//files/", "\"//127.0.0.1:" + mHttpsServer.getAddress().getPort() + "/files/")
                .replace("\"/files/", "\"http:" + host + "/files/");
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ApiStub stub = new ApiStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[api stub] serving " + stub.getUrl());
    }
}
