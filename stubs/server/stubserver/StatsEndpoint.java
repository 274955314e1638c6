/*
 * Stands in for the statistics server's upload endpoint (/EventStatSeqRTServ/report.do).
 * The form carries statVer, ENCODE_DATA (Base64 of a random IV followed by the AES/CBC cipher
 * text of the request JSON) and sign (HmacSHA256 hex of the plain JSON). The key is the app's
 * own config value StatisticSecret, read from the manifest. The reply is "0" when the rows are
 * kept, "-1" when the sign or the data are bad, and the refusal text while one is set.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StatsEndpoint implements HttpHandler {
    /** Every accepted row, in the order received; each carries its batch id as "upid". */
    public static final List<JsonObject> rows = new CopyOnWriteArrayList<>();
    /** The batch id (request uuid) of every request that could be read, accepted or refused. */
    public static final List<String> attempts = new CopyOnWriteArrayList<>();
    /** When set, every request is refused with this reply. */
    public static volatile String refuse;

    private final byte[] key;

    public StatsEndpoint() {
        key = readKey().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] reply = answer(parseForm(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private String answer(Map<String, String> form) {
        JsonObject request;
        String json;
        try {
            byte[] all = Base64.getDecoder().decode(form.get("ENCODE_DATA"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(all, 0, 16)));
            json = new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
            request = JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return "-1";
        }
        JsonElement uuid = request.get("uuid");
        attempts.add(uuid == null ? "" : uuid.getAsString());
        if (refuse != null) {
            return refuse;
        }
        if (!sign(json).equals(form.get("sign")) || !request.has("data")
                || !request.get("data").isJsonArray()) {
            return "-1";
        }
        JsonArray data = request.getAsJsonArray("data");
        for (JsonElement row : data) {
            rows.add(row.getAsJsonObject());
        }
        return "0";
    }

    private String sign(String json) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(json.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The shared secret is the app's config value, so both sides hold the same key. */
    private static String readKey() {
        try {
            NodeList metas = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("meta-data");
            for (int i = 0; i < metas.getLength(); i++) {
                Element meta = (Element) metas.item(i);
                if ("StatisticSecret".equals(meta.getAttribute("android:name"))) {
                    return meta.getAttribute("android:value");
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the app config", e);
        }
        throw new IllegalStateException("no StatisticSecret in the app config");
    }
}
