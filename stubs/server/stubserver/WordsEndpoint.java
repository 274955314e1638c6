/*
 * Stand-in for the sensitive-word servers: POST /api/v1/findAllWord (form field keyword) answers
 * {"code":200,"result":[the server's words found in keyword]} with the server's words in stubs/data/bestword.txt;
 * GET /words/<name> serves the word-list file stubs/data/words/<name>.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WordsEndpoint implements HttpHandler {

    /** The code findAllWord answers with; anything but 200 answers that code with a msg and no result. */
    public static volatile int code = 200;
    /** The HTTP status of every reply; anything but 200 answers that status with an error text. */
    public static volatile int status = 200;
    /** When set, findAllWord answers this text as it is. */
    public static volatile String plainReply;
    /** The name of every word-list file asked for, in order. */
    public static final List<String> downloads = new CopyOnWriteArrayList<>();

    public static void reset() {
        code = 200;
        status = 200;
        plainReply = null;
        downloads.clear();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (status != 200) {
            StubServer.answer(exchange, status, "word server error");
        } else if (path.startsWith("/words/")) {
            serveList(exchange, path.substring("/words/".length()));
        } else if ("POST".equals(exchange.getRequestMethod())) {
            findAllWord(exchange);
        } else {
            StubServer.answer(exchange, 405, "POST only");
        }
    }

    private static void serveList(HttpExchange exchange, String name) throws IOException {
        downloads.add(name);
        File file = new File(new File(StubServer.DATA, "words"), name);
        if (!file.isFile()) {
            StubServer.answer(exchange, 404, "no such list");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        StubServer.answer(exchange, 200, StubServer.read("words/" + name));
    }

    private static void findAllWord(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String keyword = "";
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && "keyword".equals(pair.substring(0, eq))) {
                keyword = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        if (plainReply != null) {
            StubServer.answer(exchange, 200, plainReply);
            return;
        }
        JsonObject reply = new JsonObject();
        int answerCode = code;
        reply.addProperty("code", answerCode);
        if (answerCode == 200) {
            JsonArray result = new JsonArray();
            for (String word : StubServer.read("bestword.txt").split("\n")) {
                word = word.trim();
                if (!word.isEmpty() && keyword.contains(word)) {
                    result.add(word);
                }
            }
            reply.add("result", result);
        } else {
            reply.addProperty("msg", "word service unavailable");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        StubServer.answer(exchange, 200, reply.toString());
    }
}
