// Stands in for the game's server (configs.php, contents.php, thumbnails, sprite sheets): HTTPS on
// port 443 of the loopback address the setting stub.server.address names, that checks the request token and serves the files in stubs/server/data.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    /** JVM-wide flag: test classes from several class loaders share one server. */
    private static final String RUNNING = "stub.server.running";
    private static final String BASE = "/mivatia-bts-shimeji/";
    private static final Pattern TOKEN = Pattern.compile("\"token\"\\s*:\\s*\"([^\"]*)\"");

    private static HttpsServer server;

    public static synchronized void start() {
        if (Boolean.getBoolean(RUNNING)) {
            return;
        }
        try {
            open();
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        System.clearProperty(RUNNING);
    }

    private static void open() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.server.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.server.address"), 443), 0);
        } catch (BindException e) {
            // Started by another class loader of this JVM.
            System.setProperty(RUNNING, "true");
            return;
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext(BASE, StubServer::handle);
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        System.setProperty(RUNNING, "true");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Path data = Paths.get(System.getProperty("stub.server.data"));
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String name = path.substring(BASE.length());
        if (method.equals("POST") && (name.equals("api/configs.php") || name.equals("api/contents.php"))) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!validToken(body)) {
                send(exchange, 403, "text/plain", "forbidden".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String file = name.equals("api/configs.php") ? "configs.json" : "contents.json";
            String json = Files.readString(data.resolve(file))
                    .replace("{host}", exchange.getRequestHeaders().getFirst("Host"));
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } else if (method.equals("GET") && name.startsWith("files/") && name.indexOf('/', 6) < 0
                && Files.isRegularFile(data.resolve(name))) {
            send(exchange, 200, "image/png", Files.readAllBytes(data.resolve(name)));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The token must decrypt, with the key and IV from the settings, to the prefix and 14 digits. */
    private static boolean validToken(String body) {
        try {
            Matcher m = TOKEN.matcher(body);
            if (!m.find()) {
                return false;
            }
            // org.json writes "/" as "\/".
            byte[] token = Base64.getDecoder().decode(m.group(1).replace("\\/", "/"));
            String key = (System.getenv("SHIMEJI_AES_KEY") + "0000000000000000").substring(0, 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(key.getBytes(StandardCharsets.ISO_8859_1), "AES"),
                    new IvParameterSpec(System.getenv("SHIMEJI_AES_IV").getBytes(StandardCharsets.ISO_8859_1)));
            String plain = new String(cipher.doFinal(token));
            return plain.matches(Pattern.quote(System.getenv("SHIMEJI_TOKEN_PREFIX")) + "\\d{14}");
        } catch (Exception e) {
            return false;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
