package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's remote servers, which can't be reached here: the feed-list host, the
 * YouTube Data API, Twitter's search and Facebook's Graph API, on localhost:8765 as the app's URL
 * strings name. It serves the files of stubs/data and answers the three API calls from its data:
 * playlists.txt ("playlistId videoId title"), tweets.txt ("user text", newest first) and
 * posts.txt ("pageId message").
 */
public class StandInServer {

  static final Path DATA = Paths.get("stubs/data").toAbsolutePath();

  public static void start() throws IOException {
    try {
      HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
      server.createContext("/", StandInServer::handle);
      server.start();
    } catch (BindException e) {
      // already serving
    }
  }

  static void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    Map<String, String> query = new HashMap<>();
    String rawQuery = exchange.getRequestURI().getRawQuery();
    for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
      String[] kv = pair.split("=", 2);
      query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
    }
    String body = null;
    if (path.endsWith("/playlistItems")) {
      // pageToken is read as a start index, while YouTube's tokens are opaque strings.
      body = playlistItems(query.get("playlistId"), Integer.parseInt(query.getOrDefault("maxResults", "5")),
          Integer.parseInt(query.getOrDefault("pageToken", "0")));
    } else if (path.endsWith("/search/tweets.json")) {
      body = tweets(query.get("q"));
    } else if (path.startsWith("/graph/") && path.endsWith("/posts")) {
      body = posts(path.split("/")[2]);
    }
    Path file = DATA.resolve(path.substring(1)).normalize();
    byte[] bytes = body != null ? body.getBytes(StandardCharsets.UTF_8)
        : file.startsWith(DATA) && Files.isRegularFile(file) ? Files.readAllBytes(file)
        : "{\"error\":{\"message\":\"Not found\"}}".getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(body != null || Files.isRegularFile(file) ? 200 : 404, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** The lines of a data file whose first field is key, without it; all of them for a null key. */
  static List<String[]> rows(String fileName, String key, int fields) throws IOException {
    List<String[]> rows = new ArrayList<>();
    for (String line : Files.readAllLines(DATA.resolve(fileName))) {
      String[] row = line.split(" ", fields);
      if (key == null || row[0].equals(key)) {
        rows.add(row);
      }
    }
    return rows;
  }

  static String playlistItems(String playlistId, int maxResults, int start) throws IOException {
    List<String[]> videos = rows("playlists.txt", playlistId, 3);
    List<String> items = new ArrayList<>();
    for (String[] video : videos.subList(Math.min(start, videos.size()), Math.min(start + maxResults, videos.size()))) {
      items.add("{\"snippet\":{\"title\":" + quote(video[2]) + ",\"resourceId\":{\"videoId\":" + quote(video[1]) + "}}}");
    }
    // The next token is the next start index, for example start 10 with max 5 gives "15".
    String next = start + maxResults < videos.size() ? ",\"nextPageToken\":\"" + (start + maxResults) + "\"" : "";
    return "{\"items\":[" + String.join(",", items) + "]" + next + "}";
  }

  static String tweets(String q) throws IOException {
    List<String> statuses = new ArrayList<>();
    for (String[] tweet : rows("tweets.txt", null, 2)) {
      for (String term : q.split(" OR ")) {
        if (tweet[1].toLowerCase().contains(term.trim().toLowerCase())) {
          statuses.add("{\"text\":" + quote(tweet[1]) + ",\"user\":{\"screen_name\":" + quote(tweet[0]) + "}}");
          break;
        }
      }
    }
    return "{\"statuses\":[" + String.join(",", statuses) + "]}";
  }

  /** A page's posts, or null for a page it does not know. */
  static String posts(String pageId) throws IOException {
    List<String> posts = new ArrayList<>();
    for (String[] post : rows("posts.txt", pageId, 2)) {
      posts.add("{\"message\":" + quote(post[1]) + "}");
    }
    return posts.isEmpty() ? null : "{\"data\":[" + String.join(",", posts) + "]}";
  }

  static String quote(String text) {
    return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }
}
