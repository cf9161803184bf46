/*
 * Stand-in for the app's content service, which can't be had here: a small HTTP server on this
 * machine that answers the app's multipart POSTs (see WebRequestConstants.REQUEST_PATHS) from the
 * JSON data files beside this class: pages.json, posts.json and topics.json.
 */
package contentservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

    static final int PAGE_SIZE = 10;
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

    private final Gson gson = new Gson();
    private final JsonArray pages;
    private final JsonArray posts;
    private final JsonObject topics;
    private final HttpServer server;

    public ContentServer(int port, Path dataDir) throws IOException {
        pages = read(dataDir.resolve("pages.json"), JsonArray.class);
        posts = read(dataDir.resolve("posts.json"), JsonArray.class);
        topics = read(dataDir.resolve("topics.json"), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private <T> T read(Path file, Class<T> type) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange);
        String path = exchange.getRequestURI().getPath().substring(1);
        JsonElement reply = null;
        if (!"POST".equals(exchange.getRequestMethod())) {
            path = "";
        }
        switch (path) {
            case "pages":
                reply = listPage(pages, form.get("nextpage_id"));
                break;
            case "posts":
                reply = listPage(posts, form.get("nextpage_id"));
                break;
            case "page":
                reply = findById(pages, form.get("page_id"));
                break;
            case "post":
                reply = findById(posts, form.get("page_id"));
                break;
            case "topic":
                reply = form.get("url") == null ? null : topics.get(form.get("url"));
                break;
            default:
                break;
        }
        int code = 200;
        if (reply == null) {
            code = 404;
            JsonObject error = new JsonObject();
            error.addProperty("error", true);
            error.addProperty("message", "Nothing found at " + exchange.getRequestURI().getPath() + " for " + form);
            reply = error;
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Ids and titles of up to PAGE_SIZE items from the offset that the token names ("" or none is
     * the first page); nextPageToken names the next offset while items remain. A token that is no
     * offset of this list gives null.
     */
    private JsonObject listPage(JsonArray items, String token) {
        int start;
        try {
            start = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
        } catch (NumberFormatException e) {
            return null;
        }
        if (start < 0 || (start > 0 && start >= items.size())) {
            return null;
        }
        int end = Math.min(start + PAGE_SIZE, items.size());
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("id", item.get("id"));
            row.add("title", item.get("title"));
            page.add(row);
        }
        JsonObject reply = new JsonObject();
        if (end < items.size()) {
            reply.addProperty("nextPageToken", String.valueOf(end));
        }
        reply.add("items", page);
        return reply;
    }

    private static JsonObject findById(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The text fields of a multipart/form-data body, by name.
     */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int boundaryAt = type == null ? -1 : type.indexOf("boundary=");
        if (boundaryAt < 0) {
            return form;
        }
        String boundary = "--" + type.substring(boundaryAt + "boundary=".length());
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(part);
            if (headersEnd < 0 || !name.find() || name.start() > headersEnd) {
                continue;
            }
            // The part's value runs up to the CRLF that precedes the next boundary.
            form.put(name.group(1), part.substring(headersEnd + 4, part.length() - 2));
        }
        return form;
    }
}
