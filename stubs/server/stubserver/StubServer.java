/*
 * Stand-in for every server the app calls (online config, statistics upload, announcement, sensitive words): one JDK
 * HTTP server on 127.0.0.1, started by the README's start and by the tests. Its data are the files in stubs/data.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    /** The port the manifest's NetServer setting names. */
    public static final int PORT = manifestPort();
    /** The folder of the server's data files. */
    public static final File DATA = new File("stubs/data");

    /** The online parameters /remotecfg/params answers with. */
    public static final Map<String, String> onlineParams = new ConcurrentHashMap<>();
    /** The status the config endpoint answers with; anything but 200 answers that status with no parameters. */
    public static volatile int configStatus = 200;

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/remotecfg/params", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                config(exchange);
            }
        });
        server.createContext("/EventStatSeqRTServ", new StatsEndpoint());
        server.createContext("/announcement", new AnnouncementEndpoint());
        server.createContext("/api/v1/findAllWord", new WordsEndpoint());
        server.createContext("/words/", new WordsEndpoint());
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Loads the online parameters from remotecfg.json again and answers 200. */
    public static void reset() throws IOException {
        Map<String, String> params = new Gson().fromJson(read("remotecfg.json"), new TypeToken<Map<String, String>>() { }.getType());
        onlineParams.clear();
        onlineParams.putAll(params);
        configStatus = 200;
    }

    public static String read(String dataFile) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, dataFile).toPath()), StandardCharsets.UTF_8);
    }

    public static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static int manifestPort() {
        try {
            String manifest = new String(Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("\"NetServer\"\\s+android:value=\"http://127\\.0\\.0\\.1:(\\d+)\"").matcher(manifest);
            return m.find() ? Integer.parseInt(m.group(1)) : 18080;
        } catch (IOException e) {
            return 18080;
        }
    }

    private static void config(HttpExchange exchange) throws IOException {
        int status = configStatus;
        answer(exchange, status, status == 200 ? new Gson().toJson(onlineParams) : "config unavailable");
    }
}
