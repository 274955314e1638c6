/*
 * Stand-in for the announcement server: GET /announcement/getInfo answers the app's announcement, by default the one in
 * stubs/data/announcement.json.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnnouncementEndpoint implements HttpHandler {

    /** The body every reply carries; null answers stubs/data/announcement.json. */
    public static volatile String reply;
    /** The HTTP status of every reply; anything but 200 answers that status with an error text. */
    public static volatile int status = 200;
    /** The query string of every request received, in order. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    public static void reset() {
        reply = null;
        status = 200;
        requests.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (!"/announcement/getInfo".equals(exchange.getRequestURI().getPath())) {
            StubServer.answer(exchange, 404, "no such page");
            return;
        }
        requests.add(String.valueOf(exchange.getRequestURI().getRawQuery()));
        int code = status;
        if (code != 200) {
            StubServer.answer(exchange, code, "announcement server error");
            return;
        }
        String body = reply;
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        StubServer.answer(exchange, 200, body != null ? body : StubServer.read("announcement.json"));
    }
}
