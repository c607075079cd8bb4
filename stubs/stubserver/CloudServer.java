/*
 * Stand-in for the app's cloud servers: the API host (app.server.example), the image host
 * (img.server.example), the report mailer (reports.example) and the app-update and online
 * parameter service (app.api.shop.example). One local HTTP server on 127.0.0.1 answers all of
 * them; the app reaches it when the system property "cloud.server" holds its address (see
 * com.cydavo.http.HttpManager.rewriteUrl).
 *
 * Start: java stubserver.CloudServer [port [dataDir]]  (defaults 8080 and target/server).
 * State lives in memory; the data dir holds server-data.json (banners, sign-in providers, app
 * versions, online parameters, products: copied from stubs/stubserver/ when absent and read on
 * every request), files/ (uploads, served back), reports/ (CSV exports) and outbox.txt (the mails
 * that carry reset codes and reports).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The local server: start() binds 127.0.0.1 on the given port (0 = a free one, see port()),
 * stop() ends it. Requests are handled one at a time under one lock.
 */
public class CloudServer {
    /** Files copied into a new data dir from stubs/stubserver/ (or the class path). */
    private static final String[] SEED_FILES = {"server-data.json", "files/boot.png", "files/signin.png"};

    final CloudStore store = new CloudStore();
    private final int requestedPort;
    private final File dataDir;
    private final AccountHandlers accounts;
    private final DataHandlers data;
    private final ContentHandlers content;
    private HttpServer http;
    private ExecutorService executor;
    private boolean verbose = true;

    public CloudServer(int port, File dataDir) {
        this.requestedPort = port;
        this.dataDir = dataDir;
        this.accounts = new AccountHandlers(this);
        this.data = new DataHandlers(this);
        this.content = new ContentHandlers(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "target/server");
        CloudServer server = new CloudServer(port, dir);
        server.start();
        System.out.println("Cloud stand-in on " + server.baseUrl() + " (data in " + dir.getAbsolutePath()
                + "); run the app with -Dcloud.server=" + server.baseUrl());
    }

    public synchronized void start() throws IOException {
        dataDir.mkdirs();
        seed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        http.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http == null ? requestedPort : http.getAddress().getPort();
    }

    /** The value for the app's "cloud.server" property, e.g. http://127.0.0.1:8080. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public File dataDir() {
        return dataDir;
    }

    /** Turns the one-line log of each request (stdout) on or off. */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** The push registration (devices/addPushToken) the account of this session sent last, or null. */
    public synchronized JsonObject pushToken(String session) {
        CloudUser user = store.session(session);
        return user == null || user.pushToken == null ? null : user.pushToken.deepCopy();
    }

    private void seed() throws IOException {
        for (String name : SEED_FILES) {
            File target = new File(dataDir, name);
            if (target.exists()) {
                continue;
            }
            target.getParentFile().mkdirs();
            InputStream in = CloudServer.class.getResourceAsStream("/stubserver/" + name);
            if (in == null) {
                File source = new File("stubs/stubserver/" + name);
                if (!source.isFile()) {
                    continue;
                }
                Files.copy(source.toPath(), target.toPath());
            } else {
                try (InputStream stream = in) {
                    Files.copy(stream, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            CloudCall call = new CloudCall(exchange);
            if (verbose) {
                System.out.println("[cloud] " + call);
            }
            synchronized (this) {
                if (!accounts.handle(call) && !data.handle(call) && !content.handle(call)) {
                    call.send(404, "application/json; charset=utf-8",
                            CloudCall.GSON.toJson(CloudCall.envelope(-404, "No such endpoint.")).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            byte[] bytes = CloudCall.GSON.toJson(CloudCall.envelope(-500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            try {
                exchange.sendResponseHeaders(500, bytes.length);
                exchange.getResponseBody().write(bytes);
            } catch (IOException ignored) {
                // the reply had already started
            }
            exchange.close();
        }
    }

    /**
     * The account of the session named by the "uuid" header. An unknown session is answered
     * here with ret -22, which makes the client sign in again, and null comes back.
     */
    CloudUser user(CloudCall call) throws IOException {
        CloudUser user = store.session(call.header("uuid"));
        if (user == null) {
            call.fail(-22, "Session expired, please sign in again.");
        }
        return user;
    }

    /** Appends a mail to outbox.txt in the data dir (nothing is sent) and logs it. */
    void mail(String to, String subject, String text) throws IOException {
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String mail = "Date: " + stamp + "\nTo: " + to + "\nSubject: " + subject + "\n\n" + text + "\n\n";
        Files.write(new File(dataDir, "outbox.txt").toPath(), mail.getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        System.out.println("[cloud] mail to " + to + ": " + subject + " - " + text);
    }

    /** The data file (server-data.json in the data dir), read anew on each call. */
    JsonObject dataFile() {
        File file = new File(dataDir, "server-data.json");
        try {
            if (file.isFile()) {
                JsonElement parsed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) {
                    return parsed.getAsJsonObject();
                }
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("[cloud] can't read " + file + ": " + e);
        }
        return new JsonObject();
    }

    JsonArray dataArray(String name) {
        JsonElement e = dataFile().get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    JsonObject dataObject(String name) {
        JsonElement e = dataFile().get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}
