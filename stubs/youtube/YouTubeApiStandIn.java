// Stand-in for the YouTube Data API v3 server: playlistItems from a text file of one video a line
// (id, title, description, "private" for a private one; tab-separated); thumbnails are placeholders.
package youtube;

import com.sun.net.httpserver.*;

import org.json.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;

public class YouTubeApiStandIn {
    /** Starts the stand-in on a free port of 127.0.0.1 and returns its base URL. */
    public static String start(Path playlist) throws IOException {
        List<String> videos = Files.readAllLines(playlist);
        byte[] thumbnail = Files.readAllBytes(Paths.get("stubs/thumbnail.png"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/vi/", exchange -> send(exchange, "image/png", thumbnail));
        server.createContext("/youtube/v3/playlistItems", exchange -> {
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] nameValue = pair.split("=", 2);
                query.put(nameValue[0], nameValue[1]);
            }
            // Page tokens here are start indices such as "50", not the real API's opaque strings,
            // and playlistId and key are ignored.
            String token = query.getOrDefault("pageToken", "");
            // maxResults must be sent here, while the real API defaults it to 5.
            int max = Math.min(50, Integer.parseInt(query.get("maxResults")));
            int start = token.isEmpty() ? 0 : Integer.parseInt(token);
            int end = Math.min(videos.size(), start + max);
            try {
                JSONArray items = new JSONArray();
                for (String line : videos.subList(start, end)) {
                    String[] video = line.split("\t");
                    boolean hidden = video.length > 3 && video[3].equals("private");
                    JSONObject thumbnails = new JSONObject();
                    if (!hidden) {
                        // Only a high thumbnail is listed, where the real API gives several sizes.
                        thumbnails.put("high", new JSONObject().put("url", base + "/vi/" + video[0] + ".png"));
                    }
                    items.put(new JSONObject().put("snippet", new JSONObject()
                            .put("title", hidden ? "Private video" : video[1])
                            .put("description", hidden ? "This video is private." : video[2])
                            .put("resourceId", new JSONObject().put("videoId", video[0]))
                            .put("thumbnails", thumbnails)));
                }
                JSONObject page = new JSONObject().put("items", items);
                if (end < videos.size()) {
                    page.put("nextPageToken", String.valueOf(end));
                }
                if (start > 0) {
                    page.put("prevPageToken", String.valueOf(Math.max(0, start - max)));
                }
                send(exchange, "application/json; charset=UTF-8", page.toString().getBytes("UTF-8"));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
        return base;
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
