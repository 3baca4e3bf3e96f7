// Stand-in for the app's language-model backend (service/api/APIService), which no registry can serve:
// a small HTTP server on 127.0.0.1 whose answers are derived from each request, with no model behind
// them and no canned replies.
//
//   POST /ai/g/key/persist?key&product  registers the key with FREE_TRIES tries (once; a known key keeps
//                                       its count) and answers KeyID {uuid, tryCount, sudo}.
//                                       400: a blank key. 403: a product (sku), since this stand-in
//                                       sells nothing and so knows no paid product.
//   POST /ai/g/ask   MessageData {module, text, query, to, userId}  -> MessageResult {message, remain}
//   POST /ai/g/send  MessageData {messages[{role, content}], userId} -> MessageResult {message, remain}
//   POST /ai/g/ask_img  multipart: one file part and text parts     -> MessageResult {message, remain}
//                    Each answer spends one of the user's tries; remain is what is left.
//                    400: a userId never registered, or one with no tries left.
//   GET  /ai/report?content&status      records the report (REPORTS); 200, empty.
//   GET  /dummy                         200, empty.
//
// Tests: Backend.start(0) returns the port it bound; Backend.stop(). Script: stubs/backend.sh [port].
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Backend {
    /** Free tries of a newly registered key. */
    public static final int FREE_TRIES = 5;
    /** Each recorded report: {content, status}. */
    public static final List<String[]> REPORTS = Collections.synchronizedList(new ArrayList<>());

    private static final Map<String, Integer> tries = new ConcurrentHashMap<>();
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private static HttpServer server;

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + port);
    }

    /** Starts with no keys and no reports, on port (0: any free one); returns the port bound. */
    public static synchronized int start(int port) throws IOException {
        stop();
        tries.clear();
        REPORTS.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            switch (ex.getRequestMethod() + " " + path) {
                case "POST /ai/g/key/persist": persist(ex, query.get("key"), query.get("product")); break;
                case "POST /ai/g/ask": ask(ex, gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class)); break;
                case "POST /ai/g/send": send(ex, gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class)); break;
                case "POST /ai/g/ask_img": askImage(ex, body); break;
                case "GET /ai/report":
                    REPORTS.add(new String[]{query.get("content"), query.get("status")});
                    reply(ex, 200, null);
                    break;
                case "GET /dummy": reply(ex, 200, null); break;
                default: reply(ex, 404, null);
            }
        } catch (RuntimeException e) {
            reply(ex, 400, null);
        } finally {
            ex.close();
        }
    }

    private static void persist(HttpExchange ex, String key, String product) throws IOException {
        if (key == null || key.trim().isEmpty()) {
            reply(ex, 400, null);
        } else if (product != null && !product.isEmpty()) {
            reply(ex, 403, null);
        } else {
            tries.putIfAbsent(key, FREE_TRIES);
            JsonObject keyId = new JsonObject();
            keyId.addProperty("uuid", key);
            keyId.addProperty("tryCount", tries.get(key));
            keyId.addProperty("sudo", false);
            reply(ex, 200, keyId);
        }
    }

    /** "MODULE (to): query | text"; a request without a module (a quick question) is "ASK". */
    private static void ask(HttpExchange ex, JsonObject data) throws IOException {
        String module = text(data, "module");
        String to = text(data, "to");
        String query = text(data, "query");
        answer(ex, text(data, "userId"), (module == null ? "ASK" : module) + (to == null ? "" : " (" + to + ")")
                + ": " + (query == null ? "" : query + " | ") + text(data, "text"));
    }

    /** Answers the last user message of the conversation. */
    private static void send(HttpExchange ex, JsonObject data) throws IOException {
        JsonArray messages = data.getAsJsonArray("messages");
        String last = "";
        for (JsonElement m : messages) {
            if ("user".equals(text(m.getAsJsonObject(), "role"))) last = text(m.getAsJsonObject(), "content");
        }
        answer(ex, text(data, "userId"), "Re: " + last + " (" + messages.size() + " messages)");
    }

    /**
     * A multipart/form-data body: the part with a filename is the image, the others are text parts
     * named as MessageData's fields (userId names the user).
     */
    private static void askImage(HttpExchange ex, byte[] body) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new LinkedHashMap<>();
        String file = "";
        for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                file = "image " + filename + ", " + content.length() + " bytes";
            } else {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        String userId = fields.remove("userId");
        StringBuilder message = new StringBuilder(file);
        fields.forEach((name, value) -> message.append("; ").append(name).append(": ").append(value));
        answer(ex, userId, message.toString());
    }

    private static void answer(HttpExchange ex, String userId, String message) throws IOException {
        Integer left = userId == null ? null : tries.get(userId);
        if (left == null || left <= 0) {
            reply(ex, 400, null);
            return;
        }
        tries.put(userId, left - 1);
        JsonObject result = new JsonObject();
        result.addProperty("message", message);
        result.addProperty("remain", left - 1);
        reply(ex, 200, result);
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String attribute(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) i = headers.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int start = i + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void reply(HttpExchange ex, int status, JsonObject json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        if (json != null) ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
