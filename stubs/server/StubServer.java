// Stand-in for the music API and the remote-config server that the app reaches over HTTP; neither
// can be had here. Serves on localhost: the config document (stubs/config.json, or the file given
// as the first argument), track search from stubs/catalog.tsv, stream addresses, a short audio
// file and artwork. Start: java stubs/server/StubServer.java [config.json]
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final int PORT = 8123;

    public static void main(String[] args) throws IOException {
        if (args.length > 0) System.setProperty("stub.config", Path.of(args[0]).toAbsolutePath().toString());
        start();
        System.out.println("Stand-in server on http://localhost:" + PORT);
    }

    /** Starts the server, unless one already listens on the port. */
    public static void start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", StubServer::handle);
        server.start();
    }

    static Path dir() {
        return Path.of(System.getProperty("stub.dir", "stubs"));
    }

    static String config() throws IOException {
        return Files.readString(Path.of(System.getProperty("stub.config", dir().resolve("config.json").toString())));
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Matcher track = Pattern.compile("/tracks/(\\w+)/(stream/progressive|audio.mp3|artwork.png)").matcher(path);
        if (path.equals("/lyrics/app.php")) {
            send(exchange, 200, config().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/search/tracks") || path.endsWith("/stream/progressive")) {
            Matcher key = Pattern.compile("\"my_key\"\\s*:\\s*\"([^\"]*)\"").matcher(config());
            if (!key.find() || !key.group(1).equals(query.get("client_id"))) {
                send(exchange, 401, "{\"error\": \"unauthorized\"}".getBytes(StandardCharsets.UTF_8));
            } else if (track.matches() && find(track.group(1)) != null) {
                send(exchange, 200, ("{\"url\": \"" + base + "/tracks/" + track.group(1) + "/audio.mp3\"}").getBytes(StandardCharsets.UTF_8));
            } else if (track.matches()) {
                send(exchange, 404, new byte[0]);
            } else {
                send(exchange, 200, search(base, query.getOrDefault("q", ""), query.getOrDefault("limit", "50")));
            }
        } else if (track.matches() && find(track.group(1)) != null) {
            send(exchange, 200, Files.readAllBytes(dir().resolve(path.endsWith(".mp3") ? "track.mp3" : "artwork.png")));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    /**
     * Catalog rows: id, title, uploader, duration in ms, likes and, where a track has other stream
     * formats than progressive and hls, those formats comma-separated; separated by tabs.
     */
    static List<String[]> catalog() throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(dir().resolve("catalog.tsv"))) {
            if (!line.isBlank()) rows.add(line.split("\t"));
        }
        return rows;
    }

    static String[] find(String id) throws IOException {
        for (String[] row : catalog()) {
            if (row[0].equals(id)) return row;
        }
        return null;
    }

    /** The tracks whose title or uploader holds every word of the query, in any case. */
    static byte[] search(String base, String q, String limit) throws IOException {
        StringBuilder json = new StringBuilder("{\"collection\": [");
        int count = 0;
        for (String[] row : catalog()) {
            String text = (row[1] + " " + row[2]).toLowerCase();
            boolean match = true;
            for (String word : q.toLowerCase().trim().split("\\s+")) {
                match &= text.contains(word);
            }
            if (!match || count >= Integer.parseInt(limit)) continue;
            String media = base + "/tracks/" + row[0];
            json.append(count++ > 0 ? ", " : "")
                    .append("{\"title\": ").append(quote(row[1]))
                    .append(", \"artwork_url\": ").append(quote(media + "/artwork.png"))
                    .append(", \"duration\": ").append(row[3])
                    .append(", \"likes_count\": ").append(row[4])
                    .append(", \"user\": {\"username\": ").append(quote(row[2])).append("}")
                    .append(", \"media\": {\"transcodings\": [");
            String[] formats = (row.length > 5 ? row[5] : "progressive,hls").split(",");
            for (int f = 0; f < formats.length; f++) {
                json.append(f > 0 ? ", " : "").append("{\"url\": ").append(quote(media + "/stream/" + formats[f])).append("}");
            }
            json.append("]}}");
        }
        return json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
