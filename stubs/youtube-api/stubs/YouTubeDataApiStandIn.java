/*
 * Stand-in for the YouTube Data API, which can't be had here: a JDK HttpServer on 127.0.0.1 that
 * answers GET /videos?id=<ids> with the items of a data file (id, title, duration, and the thumbnail
 * sizes a video has, else medium, high and standard), in the order asked, leaving out ids it
 * doesn't hold, and serves a placeholder thumbnail for each of them.
 * The app reaches it when ServiceGenerator.builder's endpoint is set to url().
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the YouTube Data API, this server ignores the part and key parameters and always answers
 * 200. It returns only id, title, duration and thumbnail URLs, with no kind, etag or pageInfo, and
 * no width or height for thumbnails.
 */
public final class YouTubeDataApiStandIn implements AutoCloseable {

    public static final Path SAMPLE_VIDEOS = Paths.get("stubs/youtube-api/videos.json");
    private static final Path THUMBNAIL = Paths.get("stubs/youtube-api/thumbnail.png");
    private static final JsonArray ALL_SIZES = new JsonParser().parse("[\"medium\",\"high\",\"standard\"]").getAsJsonArray();

    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final HttpServer server;
    /** The Authorization header of the last /videos request, or null. */
    public volatile String lastAuthorization;

    public YouTubeDataApiStandIn(Path videosFile) throws IOException {
        for (JsonElement video : new JsonParser().parse(new String(Files.readAllBytes(videosFile), StandardCharsets.UTF_8)).getAsJsonArray()) {
            videos.put(video.getAsJsonObject().get("id").getAsString(), video.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/videos", this::videos);
        server.createContext("/thumbnails/", this::thumbnail);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void videos(HttpExchange exchange) throws IOException {
        lastAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
        String ids = "";
        for (String parameter : exchange.getRequestURI().getRawQuery().split("&")) {
            if (parameter.startsWith("id=")) {
                ids = URLDecoder.decode(parameter.substring(3), "UTF-8");
            }
        }
        JsonArray items = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject video = videos.get(id);
            if (video == null) {
                continue;
            }
            JsonObject thumbnails = new JsonObject();
            for (JsonElement size : video.has("thumbnails") ? video.getAsJsonArray("thumbnails") : ALL_SIZES) {
                JsonObject thumbnail = new JsonObject();
                thumbnail.addProperty("url", url() + "/thumbnails/" + id + ".png");
                thumbnails.add(size.getAsString(), thumbnail);
            }
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", video.get("title").getAsString());
            snippet.add("thumbnails", thumbnails);
            JsonObject contentDetails = new JsonObject();
            contentDetails.addProperty("duration", video.get("duration").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.add("snippet", snippet);
            item.add("contentDetails", contentDetails);
            items.add(item);
        }
        JsonObject response = new JsonObject();
        response.add("items", items);
        send(exchange, 200, "application/json", response.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void thumbnail(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/thumbnails/".length());
        if (name.endsWith(".png") && videos.containsKey(name.substring(0, name.length() - 4))) {
            send(exchange, 200, "image/png", Files.readAllBytes(THUMBNAIL));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
